package com.intellij.jinja.parsing;

import com.intellij.jinja.Jinja2Bundle;
import com.intellij.jinja.template.parsing.DjangoTemplateTokenTypes;
import com.intellij.jinja.template.parsing.parser.Jinja2TagParser;
import com.intellij.jinja.template.psi.Jinja2TemplateElementTypes;
import com.intellij.lang.PsiBuilder;

public class Jinja2WithTagParser extends Jinja2TagParser<Jinja2TemplateParsing> {
    @Override
    public void parse(PsiBuilder builder, PsiBuilder.Marker marker, Jinja2TemplateParsing jinja2TemplateParsing) {
        while (true) {
            if (jinja2TemplateParsing.parseNamedExpr()) {
                if (jinja2TemplateParsing.hasTokenType(DjangoTemplateTokenTypes.ASSIGN)) {
                    jinja2TemplateParsing.advance();
                    if (!jinja2TemplateParsing.parseSingleExpression()) {
                        jinja2TemplateParsing.error(Jinja2Bundle.message("jinja2.parsing.error.expression.expected"));
                        break;
                    }
                } else {
                    jinja2TemplateParsing.error(Jinja2Bundle.message("jinja2.parsing.error.equals.expected"));
                    break;
                }
            } else {
                break;
            }
            if (jinja2TemplateParsing.hasTokenType(DjangoTemplateTokenTypes.COMMA)) {
                jinja2TemplateParsing.advance();
            } else {
                break;
            }
        }
        marker.done(Jinja2TemplateElementTypes.WITH_TAG);
    }
}
