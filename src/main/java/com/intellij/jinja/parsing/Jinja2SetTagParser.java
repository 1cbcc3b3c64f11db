/*
 * Parses a set tag: target names, an optional dotted attribute path, an optional "=" value, then
 * filters, closing the marker as SET_TAG.
 */
package com.intellij.jinja.parsing;

import com.intellij.jinja.template.parsing.DjangoTemplateTokenTypes;
import com.intellij.jinja.template.parsing.parser.Jinja2TagParser;
import com.intellij.lang.PsiBuilder;

public class Jinja2SetTagParser extends Jinja2TagParser<Jinja2TemplateParsing> {

  @Override
  public void parse(PsiBuilder builder, PsiBuilder.Marker tagStartMarker, Jinja2TemplateParsing templateParser) {

    templateParser.parseNameList();

    // attribute targets, e.g. {% set x.y = 2 %}
    while (templateParser.hasTokenType(DjangoTemplateTokenTypes.DOT)) {
      templateParser.advance();
      // Each segment after a dot may be an identifier or a literal.
      templateParser.parseIdOrLiteral();
    }

    // The value is optional, so a set without "=" still parses, and filters are read either way.
    if (templateParser.hasTokenType(DjangoTemplateTokenTypes.ASSIGN)) {
      templateParser.advance();
      templateParser.parseExpression();
    }

    templateParser.parseFilters();

    tagStartMarker.done(Jinja2ElementTypes.SET_TAG);
  }
}
