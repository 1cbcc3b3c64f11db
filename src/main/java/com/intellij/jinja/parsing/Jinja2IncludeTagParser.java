/*
 * Parses an include-style tag body: an expression, an optional "ignore missing" modifier, and an
 * optional "with" context, closing the marker as INCLUDE_EXTENDS_TAG.
 */
package com.intellij.jinja.parsing;

import com.intellij.jinja.Jinja2Bundle;
import com.intellij.jinja.template.parsing.parser.Jinja2TagParser;
import com.intellij.jinja.template.psi.Jinja2TemplateElementTypes;
import com.intellij.lang.PsiBuilder;

public class Jinja2IncludeTagParser extends Jinja2TagParser<Jinja2TemplateParsing> {

  @Override
  public void parse(PsiBuilder builder, PsiBuilder.Marker tagStartMarker, Jinja2TemplateParsing templateParser) {
    if (templateParser.parseExpression()) {
      // optional 'ignore missing' modifier
      if (templateParser.hasTokenText("ignore")) {
        // The marker spans both words, so "ignore missing" becomes one SOFT_KEYWORD node; a lone
        // "ignore" is still wrapped, with an error for the absent "missing".
        PsiBuilder.Marker marker = templateParser.mark();
        templateParser.advance();
        if (templateParser.hasTokenText("missing")) {
          templateParser.advance();
        }
        else {
          templateParser.error(Jinja2Bundle.message("jinja2.parsing.error.missing.expected"));
        }
        marker.done(Jinja2ElementTypes.SOFT_KEYWORD);
      }

      // handle 'with' contexts
      templateParser.parseContext();
    }
    else {
      // With no expression the marker is dropped and no error is reported from this parser.
      tagStartMarker.drop();
      return;
    }
    tagStartMarker.done(Jinja2TemplateElementTypes.INCLUDE_EXTENDS_TAG);
  }
}
