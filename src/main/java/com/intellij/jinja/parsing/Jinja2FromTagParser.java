/*
 * Parses a from-import tag: the source expression, the "import" soft keyword, a comma-separated
 * list of names each with an optional "as" alias, then an optional "with" context. An error at any
 * step is reported and stops further parsing, but the marker is closed as FROM_TAG on every path,
 * so partial input still yields a node.
 */
package com.intellij.jinja.parsing;

import com.intellij.jinja.Jinja2Bundle;
import com.intellij.jinja.template.parsing.DjangoTemplateTokenTypes;
import com.intellij.jinja.template.parsing.parser.Jinja2TagParser;
import com.intellij.lang.PsiBuilder;

public class Jinja2FromTagParser extends Jinja2TagParser<Jinja2TemplateParsing> {

  @Override
  public void parse(PsiBuilder builder, PsiBuilder.Marker tagStartMarker, Jinja2TemplateParsing templateParser) {

    if (templateParser.parseSingleExpression()) {
      if (templateParser.hasTokenText("import")) {
        templateParser.createTokenElement(Jinja2ElementTypes.SOFT_KEYWORD);

        // Exits on the first missing name, on a missing alias after "as", or when no comma follows
        // an entry; a trailing comma therefore leads to a named-expression error.
        while (true) {
          if (!templateParser.parseNamedExpr()) {
            templateParser.error(Jinja2Bundle.message("jinja2.parsing.error.named.expression.expected"));
            break;
          }
          else {
            // done with current name

            if (templateParser.hasTokenText("as")) {
              templateParser.createTokenElement(Jinja2ElementTypes.SOFT_KEYWORD);

              // alias name
              if (!templateParser.parseNamedExpr()) {
                templateParser.error(Jinja2Bundle.message("jinja2.parsing.error.named.expression.expected"));
                break;
              }
            }

            // check for other names
            if (templateParser.hasTokenType(DjangoTemplateTokenTypes.COMMA)) {
              // The comma is consumed so the next pass starts on the following name.
              templateParser.advance();
            }
            else {
              // done, break out of loop
              break;
            }
          }
        }

        // handle 'with' contexts
        templateParser.parseContext();
      }
      else {
        // Without "import" no names or context are parsed.
        templateParser.error(Jinja2Bundle.message("jinja2.parsing.error.import.expected"));
      }
    }
    else {
      templateParser.error(Jinja2Bundle.message("jinja2.parsing.error.expression.expected"));
    }

    tagStartMarker.done(Jinja2ElementTypes.FROM_TAG);
  }
}
