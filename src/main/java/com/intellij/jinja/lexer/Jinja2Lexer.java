/*
 * Builds the Jinja2 lexer by stacking a generated flex lexer, an adapter that can merge adjacent
 * TEMPLATE_CHARACTERS tokens, and a look-ahead pass. The look-ahead pass remembers the previous
 * token type so that a float literal right after a dot can be emitted as three tokens.
 */
package com.intellij.jinja.lexer;

import com.intellij.jinja.template.parsing.DjangoTemplateTokenTypes;
import com.intellij.lexer.FlexAdapter;
import com.intellij.lexer.Lexer;
import com.intellij.lexer.LookAheadLexer;
import com.intellij.lexer.MergingLexerAdapter;
import com.intellij.psi.tree.IElementType;
import com.intellij.psi.tree.TokenSet;

import org.jetbrains.annotations.NotNull;

public class Jinja2Lexer extends LookAheadLexer {

  public Jinja2Lexer() {
    this(true);
  }

  public Jinja2Lexer(boolean mergeTokens) {
    super(
      new MergingLexerAdapter(
        new FlexAdapter(new _Jinja2FlexLexer(null)), mergeTokens ? TOKENS_TO_MERGE : TokenSet.EMPTY
      )
    );
  }

  public static final TokenSet TOKENS_TO_MERGE = TokenSet.create(DjangoTemplateTokenTypes.TEMPLATE_CHARACTERS);

  private IElementType myLastTokenType;

  @Override
  protected void lookAhead(@NotNull Lexer baseLexer) {
    IElementType type = baseLexer.getTokenType();
    // a float right after a dot is an attribute chain like "a.1.2", split it into int, dot, int
    if (myLastTokenType == DjangoTemplateTokenTypes.DOT && type == Jinja2TokenTypes.FLOAT_LITERAL) {
      String text = baseLexer.getTokenText();
      int start = baseLexer.getTokenStart();
      int end = baseLexer.getTokenEnd();
      // For the float "1.2" in "a.1.2", start is 2, end is 5 and dotIndex is 1, so the tokens are
      // INT_LITERAL 2–3, DOT 3–4 and INT_LITERAL 4–5.
      int dotIndex = text.indexOf('.');
      addToken(start + dotIndex, DjangoTemplateTokenTypes.INT_LITERAL);
      addToken(start + dotIndex + 1, DjangoTemplateTokenTypes.DOT);
      addToken(end, DjangoTemplateTokenTypes.INT_LITERAL);
      baseLexer.advance();
    }
    // After a split this is the type of the token that follows the float, which super.lookAhead
    // then passes through unchanged.
    myLastTokenType = baseLexer.getTokenType();
    super.lookAhead(baseLexer);
  }
}
