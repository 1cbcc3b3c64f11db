package com.intellij.jinja.parsing;

import com.intellij.jinja.Jinja2Bundle;
import com.intellij.jinja.lexer.Jinja2TokenTypes;
import com.intellij.jinja.template.parsing.parser.Jinja2TagParser;
import com.intellij.lang.PsiBuilder;

public class Jinja2MacroTagParser extends Jinja2TagParser<Jinja2TemplateParsing> {
    @Override
    public void parse(PsiBuilder builder, PsiBuilder.Marker marker, Jinja2TemplateParsing jinja2TemplateParsing) {
        if (jinja2TemplateParsing.parseNamedExpr()) {
            if (jinja2TemplateParsing.hasTokenType(Jinja2TokenTypes.LPAR)) {
                jinja2TemplateParsing.parseSignature();
            } else {
                jinja2TemplateParsing.error(Jinja2Bundle.message("jinja2.parsing.error.opening.parenthesis.expected"));
            }
        } else {
            jinja2TemplateParsing.error(Jinja2Bundle.message("jinja2.parsing.error.name.expected"));
        }

        marker.done(Jinja2ElementTypes.MACRO_TAG);
    }
}
