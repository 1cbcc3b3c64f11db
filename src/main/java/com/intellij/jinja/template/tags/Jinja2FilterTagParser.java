/*
 * Parses the body of a filter tag, then always finishes the tag marker as FILTER_TAG. A FILTERS
 * node is built only when the template parser reads a filter expression and then its filters. Any
 * run of commas after that is consumed.
 */
package com.intellij.jinja.template.tags;

import com.intellij.jinja.template.parsing.DjangoTemplateTokenTypes;
import com.intellij.jinja.template.parsing.parser.DjangoTemplateParsing;
import com.intellij.jinja.template.parsing.parser.Jinja2TagParser;
import com.intellij.jinja.template.psi.Jinja2TemplateElementTypes;
import com.intellij.lang.PsiBuilder;

/**
 * Grammar: {% filter lower %}
 *          {% endfilter %}
 */
public class Jinja2FilterTagParser<T extends DjangoTemplateParsing> extends Jinja2TagParser<T> implements DjangoTemplateTokenTypes {
  @Override
  public void parse(PsiBuilder builder, PsiBuilder.Marker tagStartMarker, T templateParser) {
    PsiBuilder.Marker filters = builder.mark();
    // Both steps must succeed for the FILTERS node; if either fails, the marker is dropped and any
    // consumed tokens stay directly under the tag.
    if (templateParser.parseFilterExpression()) {
      if (templateParser.parseFilters()) {
        filters.done(Jinja2TemplateElementTypes.FILTERS);
      }
      else {
        filters.drop();
      }
    }
    else {
      filters.drop();
    }
    // Only consecutive COMMA tokens are consumed here. The loop stops at the tag end or at any
    // other token.
    while (!templateParser.tagEnded() && builder.getTokenType() == COMMA) {
      //allow {% filter lower, upper %} syntax
      builder.advanceLexer();
    }
    tagStartMarker.done(Jinja2TemplateElementTypes.FILTER_TAG);
  }
}
