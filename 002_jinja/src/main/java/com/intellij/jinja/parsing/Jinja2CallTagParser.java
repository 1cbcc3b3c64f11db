package com.intellij.jinja.parsing;

import com.intellij.jinja.lexer.Jinja2TokenTypes;
import com.intellij.jinja.template.parsing.parser.Jinja2TagParser;
import com.intellij.lang.PsiBuilder;

public class Jinja2CallTagParser extends Jinja2TagParser<Jinja2TemplateParsing> {

   @Override
    public void parse(PsiBuilder builder, PsiBuilder.Marker marker, Jinja2TemplateParsing parser) {
        if (parser.hasTokenType(Jinja2TokenTypes.LPAR))
            parser.parseSignature();
        parser.parseExpression();
        marker.done(Jinja2ElementTypes.CALL_TAG);
    }
}
