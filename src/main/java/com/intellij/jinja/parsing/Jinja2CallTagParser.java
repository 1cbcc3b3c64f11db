/*
 * Parses the body of a call tag: a parenthesized signature only when the next token is an opening
 * parenthesis, then the called expression, and closes the tag marker as CALL_TAG whether or not
 * either part parsed.
 */
package com.intellij.jinja.parsing;

import com.intellij.jinja.lexer.Jinja2TokenTypes;
import com.intellij.jinja.template.parsing.parser.Jinja2TagParser;
import com.intellij.lang.PsiBuilder;

public class Jinja2CallTagParser extends Jinja2TagParser<Jinja2TemplateParsing> {
  @Override
  public void parse(PsiBuilder builder, PsiBuilder.Marker tagStartMarker, Jinja2TemplateParsing templateParser) {
    if (templateParser.hasTokenType(Jinja2TokenTypes.LPAR)) {
      templateParser.parseSignature();
    }

    templateParser.parseExpression();

    tagStartMarker.done(Jinja2ElementTypes.CALL_TAG);
  }
}
