package com.intellij.jinja.template.parsing.parser;

import com.intellij.jinja.Jinja2Bundle;
import com.intellij.jinja.template.parsing.DjangoTemplateTokenTypes;
import com.intellij.lang.PsiBuilder;
import com.intellij.openapi.util.NlsContexts;
import com.intellij.psi.tree.IElementType;
import com.intellij.psi.tree.TokenSet;

import org.jetbrains.annotations.NotNull;

class Parsing {
  protected PsiBuilder myPsiBuilder;

  protected Parsing(PsiBuilder psiBuilder) {
    myPsiBuilder = psiBuilder;
  }

  public void createTokenElement(IElementType type) {
    final PsiBuilder.Marker marker = mark();
    advance();
    marker.done(type);
  }

  protected void consumeErrorToken(@NotNull @NlsContexts.ParsingError String msg) {
    error(msg);
    advance();
  }

  protected void errorToken(@NotNull @NlsContexts.ParsingError String msg) {
    final PsiBuilder.Marker err = mark();
    advance();
    err.error(msg);
  }

  public boolean hasTokenType(TokenSet tokenSet) {
    return tokenSet.contains(myPsiBuilder.getTokenType());
  }

  public boolean hasTokenTypeSequence(IElementType... types) {
    for (int i = 0; i < types.length; i++) {
      if (myPsiBuilder.lookAhead(i) != types[i]) {
        return false;
      }
    }
    return true;
  }

  public boolean hasTokenType(IElementType type, IElementType... types) {
    final IElementType tokenType = myPsiBuilder.getTokenType();
    if (tokenType == type) {
      return true;
    }
    for (IElementType t : types) {
      if (tokenType == t) {
        return true;
      }
    }
    return false;
  }

  public boolean hasTokenText(String text) {
    return text.equals(myPsiBuilder.getTokenText());
  }

  public PsiBuilder.Marker mark() {
    return myPsiBuilder.mark();
  }

  protected boolean eof() {
    return myPsiBuilder.eof();
  }

  public void advance() {
    if (myPsiBuilder.getTokenType() == DjangoTemplateTokenTypes.DJANGO_UNCLOSED_VERBATIM) {
      myPsiBuilder.advanceLexer();
      error(Jinja2Bundle.message("django.parsing.error.verbatim.block.without.endverbatim"));
    }
    if (myPsiBuilder.getTokenType() == DjangoTemplateTokenTypes.DJANGO_UNCLOSED_BLOCK_COMMENT) {
      myPsiBuilder.advanceLexer();
      error(Jinja2Bundle.message("django.parsing.error.block.comment.without.endcomment"));
    }
    myPsiBuilder.advanceLexer();
  }

  public void error(@NotNull @NlsContexts.ParsingError String message) {
    myPsiBuilder.error(message);
  }

  public void errorAdvance(@NotNull @NlsContexts.ParsingError String message) {
    final PsiBuilder.Marker keyword = myPsiBuilder.mark();
    advance();
    keyword.error(message);
  }
}
