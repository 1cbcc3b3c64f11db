/*
 * Parses the part of a block tag after the keyword and always finishes the tag marker as
 * BLOCK_TAG, even when the name is missing. The name is an identifier optionally followed by
 * dot-separated identifiers, and it is wrapped in a BLOCK_NAME node. If a suffix is configured and
 * the template parser reports that text at the current position, that token is consumed as part of
 * the tag.
 */
package com.intellij.jinja.template.tags;

import com.intellij.jinja.Jinja2Bundle;
import com.intellij.jinja.template.parsing.DjangoTemplateTokenTypes;
import com.intellij.jinja.template.parsing.parser.DjangoTemplateParsing;
import com.intellij.jinja.template.parsing.parser.Jinja2TagParser;
import com.intellij.jinja.template.psi.Jinja2TemplateElementTypes;
import com.intellij.lang.PsiBuilder;

import org.jetbrains.annotations.Nullable;

/**
 * Grammar: {% block <name> %}
 *          {% endblock %}
 */
public class Jinja2BlockTagParser<T extends DjangoTemplateParsing> extends Jinja2TagParser<T> {

  /**
   * Token text allowed right after the name; null turns the check off.
   */
  private final @Nullable String myAcceptSuffix;

  public Jinja2BlockTagParser(@Nullable String acceptSuffix) {
    myAcceptSuffix = acceptSuffix;
  }

  @Override
  public void parse(PsiBuilder builder, PsiBuilder.Marker tagStartMarker, T templateParser) {
    // The error is only recorded and parsing goes on, so a nameless tag still becomes a BLOCK_TAG
    // node.
    if (!parseName(builder)) {
      builder.error(Jinja2Bundle.message("django.parse.error.block.identifier.expected"));
    }
    // This runs whether or not a name was parsed, so the suffix is accepted even when the name is
    // missing.
    if (myAcceptSuffix != null && templateParser.hasTokenText(myAcceptSuffix)) {
      builder.advanceLexer();
    }
    tagStartMarker.done(Jinja2TemplateElementTypes.BLOCK_TAG);
  }

  protected static boolean parseName(PsiBuilder builder) {
    // The marker is taken before the check so it can be dropped without leaving an empty
    // BLOCK_NAME node when no identifier is present.
    PsiBuilder.Marker blockName = builder.mark();
    if (builder.getTokenType() != DjangoTemplateTokenTypes.ID) {
      blockName.drop();
      return false;
    }
    builder.advanceLexer();
    // Each pass consumes one DOT and the identifier after it: "a.b.c" is read as ID, DOT, ID, DOT,
    // ID.
    while (builder.getTokenType() == DjangoTemplateTokenTypes.DOT) {
      builder.advanceLexer();
      if (builder.getTokenType() != DjangoTemplateTokenTypes.ID) {
        // With a trailing dot, as in "a.", the dot is already consumed, an error is recorded, and
        // the name still closes over "a." with true returned.
        builder.error(Jinja2Bundle.message("django.parse.error.identifier.expected.after"));
        break;
      }
      builder.advanceLexer();
    }
    blockName.done(Jinja2TemplateElementTypes.BLOCK_NAME);
    return true;
  }
}
