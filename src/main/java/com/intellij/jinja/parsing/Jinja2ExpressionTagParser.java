/*
 * Lets one parser class serve any tag whose body is a single expression, with the node type chosen
 * per instance through the constructor.
 */
package com.intellij.jinja.parsing;

import com.intellij.jinja.template.parsing.parser.Jinja2TagParser;
import com.intellij.lang.PsiBuilder;
import com.intellij.psi.tree.IElementType;

/**
 * Parser which parses a single expression inside a template tag.
 */
public class Jinja2ExpressionTagParser extends Jinja2TagParser<Jinja2TemplateParsing> {

  private final IElementType myElementType;

  public Jinja2ExpressionTagParser(IElementType elementType) {
    myElementType = elementType;
  }

  @Override
  public void parse(PsiBuilder builder, PsiBuilder.Marker tagStartMarker, Jinja2TemplateParsing templateParser) {
    // When no expression parses, the marker is dropped without an error, so no empty tag node of
    // this type appears in the tree.
    if (!templateParser.parseExpression()) {
      tagStartMarker.drop();
      return;
    }

    tagStartMarker.done(myElementType);
  }
}
