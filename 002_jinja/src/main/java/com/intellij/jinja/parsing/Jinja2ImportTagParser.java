package com.intellij.jinja.parsing;

import com.intellij.jinja.Jinja2Bundle;
import com.intellij.jinja.template.parsing.DjangoTemplateTokenTypes;
import com.intellij.jinja.template.parsing.parser.Jinja2TagParser;
import com.intellij.lang.PsiBuilder;

public class Jinja2ImportTagParser extends Jinja2TagParser<Jinja2TemplateParsing> {
    @Override
    public void parse(PsiBuilder builder, PsiBuilder.Marker marker, Jinja2TemplateParsing jinja2TemplateParsing) {
        if (!jinja2TemplateParsing.parseSingleExpression()) {
            jinja2TemplateParsing.error(Jinja2Bundle.message("jinja2.parsing.error.expression.expected"));
            marker.drop();
            return;
        }

        if (!jinja2TemplateParsing.hasTokenType(DjangoTemplateTokenTypes.AS)) {
            jinja2TemplateParsing.error(Jinja2Bundle.message("jinja2.parsing.error.as.expected"));
        } else {
            jinja2TemplateParsing.advance();
            if (!jinja2TemplateParsing.parseNamedExpr()) {
                jinja2TemplateParsing.error(Jinja2Bundle.message("jinja2.parsing.error.name.expected"));
            } else {
                jinja2TemplateParsing.parseContext();
            }
        }

        marker.done(Jinja2ElementTypes.IMPORT_TAG);
    }
}
