package com.intellij.jinja.parsing;

import com.intellij.jinja.Jinja2Bundle;
import com.intellij.jinja.template.parsing.DjangoTemplateTokenTypes;
import com.intellij.jinja.template.parsing.parser.Jinja2TagParser;
import com.intellij.lang.PsiBuilder;

public class Jinja2FromTagParser extends Jinja2TagParser<Jinja2TemplateParsing> {

    @Override
    public void parse(PsiBuilder builder, PsiBuilder.Marker marker, Jinja2TemplateParsing jinja2TemplateParsing) {
        if (!jinja2TemplateParsing.parseSingleExpression()) {
            jinja2TemplateParsing.error(Jinja2Bundle.message("jinja2.parsing.error.expression.expected"));
            marker.done(Jinja2ElementTypes.FROM_TAG);
            return;
        }

        if (!jinja2TemplateParsing.hasTokenText("import")) {
            jinja2TemplateParsing.error(Jinja2Bundle.message("jinja2.parsing.error.import.expected"));
            marker.done(Jinja2ElementTypes.FROM_TAG);
            return;
        }

        jinja2TemplateParsing.createTokenElement(Jinja2ElementTypes.SOFT_KEYWORD);

        while (true) {
            if (!jinja2TemplateParsing.parseNamedExpr()) {
                jinja2TemplateParsing.error(Jinja2Bundle.message("jinja2.parsing.error.named.expression.expected"));
                break;
            }
            if (jinja2TemplateParsing.hasTokenText("as")) {
                jinja2TemplateParsing.createTokenElement(Jinja2ElementTypes.SOFT_KEYWORD);
                if (!jinja2TemplateParsing.parseNamedExpr()) {
                    jinja2TemplateParsing.error(Jinja2Bundle.message("jinja2.parsing.error.named.expression.expected"));
                    break;
                }
            }
            if (jinja2TemplateParsing.hasTokenType(DjangoTemplateTokenTypes.COMMA)) {
                jinja2TemplateParsing.advance();
            } else {
                break;
            }
        }

        jinja2TemplateParsing.parseContext();

        marker.done(Jinja2ElementTypes.FROM_TAG);
    }

}
