/*
 * Parses a macro definition: a name followed by a parenthesized parameter signature, closing the
 * marker as MACRO_TAG.
 */
package com.intellij.jinja.parsing;

import com.intellij.jinja.Jinja2Bundle;
import com.intellij.jinja.lexer.Jinja2TokenTypes;
import com.intellij.jinja.template.parsing.parser.Jinja2TagParser;
import com.intellij.lang.PsiBuilder;

public class Jinja2MacroTagParser extends Jinja2TagParser<Jinja2TemplateParsing> {

  @Override
  public void parse(PsiBuilder builder, PsiBuilder.Marker tagStartMarker, Jinja2TemplateParsing templateParser) {
    // Each failure reports an error yet still closes MACRO_TAG, so a partly written macro stays a
    // node in the tree.
    if (!templateParser.parseNamedExpr()) {
      templateParser.error(Jinja2Bundle.message("jinja2.parsing.error.name.expected"));
      tagStartMarker.done(Jinja2ElementTypes.MACRO_TAG);
      return;
    }
    // The signature is parsed only when it starts with an opening parenthesis.
    if (!templateParser.hasTokenType(Jinja2TokenTypes.LPAR)) {
      templateParser.error(Jinja2Bundle.message("jinja2.parsing.error.opening.parenthesis.expected"));
      tagStartMarker.done(Jinja2ElementTypes.MACRO_TAG);
      return;
    }
    templateParser.parseSignature();

    tagStartMarker.done(Jinja2ElementTypes.MACRO_TAG);
  }
}
