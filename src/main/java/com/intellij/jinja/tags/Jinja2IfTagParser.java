/*
 * Parses the condition of an if tag and closes the whole tag as an IF_TAG node, discarding the tag
 * marker when the condition fails to parse. The nested parsing subclass reuses the outer parser's
 * tag registry and turns every factor into a relation. So x == y, x in y, x not in y and x is
 * [not] y become RELATION nodes, while a lone operand stays unwrapped.
 */
package com.intellij.jinja.tags;

import com.intellij.jinja.Jinja2Bundle;
import com.intellij.jinja.template.parsing.DjangoTemplateTokenTypes;
import com.intellij.jinja.template.parsing.parser.DjangoTemplateParsing;
import com.intellij.jinja.template.parsing.parser.Jinja2TagParser;
import com.intellij.jinja.template.psi.Jinja2TemplateElementTypes;
import com.intellij.lang.PsiBuilder;

import org.jetbrains.annotations.NotNull;

public final class Jinja2IfTagParser extends Jinja2TagParser<DjangoTemplateParsing> implements DjangoTemplateTokenTypes {
  @Override
  public void parse(PsiBuilder builder, PsiBuilder.Marker tagStartMarker, final DjangoTemplateParsing parser) {
    final DjangoIfTagParsing parsing = new DjangoIfTagParsing(builder, parser);
    // The marker is dropped rather than closed, so a tag whose condition fails gets no IF_TAG
    // node.
    if (!parsing.parseLogical()) {
        tagStartMarker.drop();
        return;
    }

    tagStartMarker.done(Jinja2TemplateElementTypes.IF_TAG);
  }

  public static class DjangoIfTagParsing extends DjangoTemplateParsing {
    private final DjangoTemplateParsing myParser;

    public DjangoIfTagParsing(final PsiBuilder builder, final DjangoTemplateParsing parser) {
      super(builder, parser.getTagParserRegistry());
      myParser = parser;
    }

    @Override
    protected boolean parseFactor() {
      // Wherever the inherited expression parsing asks for a factor, a relation is parsed instead.
      return parseRelation();
    }

    public boolean parseRelation() {
      final PsiBuilder.Marker rel = mark();
      if (!parseMemberLiteral()) {
        rel.drop();
        return false;
      }
      
      if (hasTokenType(IS)) {
        return processIsKeyword(rel);
      }
      // 'not' in is handled slightly differently than other relations: 'x not y' is invalid, but 'x not in y' is valid.
      boolean isTokenNot = false;
      boolean isTokenNotIn = false;
      // Example: for x not in y, not is consumed here and in is left for the advance below; for x
      // not y, an error is reported, but the right operand is still parsed into a RELATION.
      if (hasTokenType(NOT)) {
        advance();
        if (!hasTokenType(IN)) {
          isTokenNot = true;
          error(Jinja2Bundle.message("django.parsing.error.in.expected"));
        }
        else {
          isTokenNotIn = true;
        }
      }

      if (!isTokenNot && !isTokenNotIn && !hasTokenType(DJANGO_RELATION_OPERATORS)) {
        rel.drop();
        // A bare operand is accepted when the tag ends or a logical connective follows, as in if x
        // and y; no RELATION node is built for it.
        if (isTagInjectionEnd() || hasTokenType(AND, OR)) {
          return true;
        }
        error(Jinja2Bundle.message("django.parsing.error.operator.expected"));
        return false;
      }
      // Consumes the relation operator, or the in after not. After a lone not, the current token
      // is already the right operand, so nothing is skipped.
      if (!isTokenNot) {
        advance();
      }

      // The right operand's result is ignored, so a missing right side still closes the RELATION.
      parseMemberLiteral();

      rel.done(Jinja2TemplateElementTypes.RELATION);
      return true;
    }

    private boolean processIsKeyword(@NotNull PsiBuilder.Marker rel) {
      // 'x is [not] y' is closed as a relation
      advance();
      if (hasTokenType(NOT)) {
        advance();
      }

      if (parseMemberLiteral()) {
        rel.done(Jinja2TemplateElementTypes.RELATION);
        return true;
      } else {
        rel.drop();
        return false;
      }
    }
  }
}
