/*
 * Parses a with tag as a comma-separated list of NAME = expression assignments, closing the marker
 * as WITH_TAG whatever errors occur.
 */
package com.intellij.jinja.parsing;

import com.intellij.jinja.Jinja2Bundle;
import com.intellij.jinja.template.parsing.DjangoTemplateTokenTypes;
import com.intellij.jinja.template.parsing.parser.Jinja2TagParser;
import com.intellij.jinja.template.psi.Jinja2TemplateElementTypes;
import com.intellij.lang.PsiBuilder;

public class Jinja2WithTagParser extends Jinja2TagParser<Jinja2TemplateParsing> {

  @Override
  public void parse(PsiBuilder builder, PsiBuilder.Marker tagStartMarker, Jinja2TemplateParsing templateParser) {
    // {% with %}
    // example: {% with describer = describer.split() %}
    // grammar: with_stmt     : with NAME = expr (, NAME = expr)*

    while (true) {
      // The loop repeats only through the continue after a comma; every other path breaks, and a
      // missing name, including an empty tag, ends parsing without an error.
      if (templateParser.parseNamedExpr()) {
        if (templateParser.hasTokenType(DjangoTemplateTokenTypes.ASSIGN)) {
          templateParser.advance();

          // parse expr
          if (templateParser.parseSingleExpression()) {
            if (templateParser.hasTokenType(DjangoTemplateTokenTypes.COMMA)) {
              templateParser.advance();
              continue;
            }
            else {
              // done
              break;
            }
          }
          else {
            templateParser.error(Jinja2Bundle.message("jinja2.parsing.error.expression.expected"));
            break;
          }
        }
        else {
          // After this error control falls to the break below, so any later assignments are not
          // parsed.
          templateParser.error(Jinja2Bundle.message("jinja2.parsing.error.equals.expected"));
        }
      }
      break;
    }

    tagStartMarker.done(Jinja2TemplateElementTypes.WITH_TAG);
  }
}
