/*
 * Parses an import tag of the form expression "as" name, followed by an optional "with" context,
 * closing the marker as IMPORT_TAG.
 */
package com.intellij.jinja.parsing;

import com.intellij.jinja.Jinja2Bundle;
import com.intellij.jinja.template.parsing.DjangoTemplateTokenTypes;
import com.intellij.jinja.template.parsing.parser.Jinja2TagParser;
import com.intellij.lang.PsiBuilder;

public class Jinja2ImportTagParser extends Jinja2TagParser<Jinja2TemplateParsing> {

  @Override
  public void parse(PsiBuilder builder, PsiBuilder.Marker tagStartMarker, Jinja2TemplateParsing templateParser) {
    if (templateParser.parseSingleExpression()) {
      // Here "as" is matched as a token type, whereas the from tag parser matches it by text.
      if (templateParser.hasTokenType(DjangoTemplateTokenTypes.AS)) {
        templateParser.advance();
        if (templateParser.parseNamedExpr()) {
          // handle 'with' contexts
          templateParser.parseContext();
        }
        else {
          templateParser.error(Jinja2Bundle.message("jinja2.parsing.error.name.expected"));
        }
      }
      else {
        // A missing "as" or alias name is reported but the IMPORT_TAG node is still built.
        templateParser.error(Jinja2Bundle.message("jinja2.parsing.error.as.expected"));
      }
    }
    else {
      // Without a source expression the marker is dropped after the error, so no IMPORT_TAG node
      // exists.
      templateParser.error(Jinja2Bundle.message("jinja2.parsing.error.expression.expected"));
      tagStartMarker.drop();
      return;
    }

    tagStartMarker.done(Jinja2ElementTypes.IMPORT_TAG);
  }
}
