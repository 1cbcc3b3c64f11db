package com.intellij.jinja.parsing;

import com.intellij.jinja.template.parsing.DjangoTemplateTokenTypes;
import com.intellij.jinja.template.parsing.parser.Jinja2TagParser;
import com.intellij.lang.PsiBuilder;

public class Jinja2SetTagParser extends Jinja2TagParser<Jinja2TemplateParsing> {
    @Override
    public void parse(PsiBuilder builder, PsiBuilder.Marker marker, Jinja2TemplateParsing jinja2TemplateParsing) {
        jinja2TemplateParsing.parseNameList();
        while (jinja2TemplateParsing.hasTokenType(DjangoTemplateTokenTypes.DOT)) {
            jinja2TemplateParsing.advance();
            jinja2TemplateParsing.parseIdOrLiteral();
        }

        if (jinja2TemplateParsing.hasTokenType(DjangoTemplateTokenTypes.ASSIGN)) {
            jinja2TemplateParsing.advance();
            jinja2TemplateParsing.parseExpression();
        }

        jinja2TemplateParsing.parseFilters();
        marker.done(Jinja2ElementTypes.SET_TAG);
    }
}
