/*
 * Parses a for tag: the loop target names, the "in" keyword, the iterated tuple, then an optional
 * "if" filter expression and an optional "recursive" modifier, closing the marker as FOR_TAG.
 */
package com.intellij.jinja.parsing;

import com.intellij.jinja.Jinja2Bundle;
import com.intellij.jinja.template.parsing.DjangoTemplateTokenTypes;
import com.intellij.jinja.template.parsing.parser.Jinja2TagParser;
import com.intellij.jinja.template.psi.Jinja2TemplateElementTypes;
import com.intellij.lang.PsiBuilder;
import com.intellij.psi.tree.TokenSet;

public class Jinja2ForTagParser extends Jinja2TagParser<Jinja2TemplateParsing> implements DjangoTemplateTokenTypes {

  @Override
  public void parse(PsiBuilder builder, PsiBuilder.Marker tagStartMarker, Jinja2TemplateParsing templateParser) {
    templateParser.parseNameList();
    // A missing "in" is reported but parsing goes on, so the iterable is still read and the node
    // is still built.
    if (builder.getTokenType() != IN) {
      builder.error(Jinja2Bundle.message("jinja2.parsing.expected.in"));
    }
    else {
      builder.advanceLexer();
    }
    templateParser.parseTuple(TokenSet.EMPTY, false, false);

    if (templateParser.hasTokenText("if")) {
      templateParser.createTokenElement(Jinja2ElementTypes.SOFT_KEYWORD);
      templateParser.parseExpression();
    }

    // "recursive" is checked only after the optional filter, so it is recognized only when it
    // comes after any "if" clause.
    if ("recursive".equals(builder.getTokenText())) {
      templateParser.createTokenElement(Jinja2ElementTypes.SOFT_KEYWORD);
    }

    tagStartMarker.done(Jinja2TemplateElementTypes.FOR_TAG);
  }
}
