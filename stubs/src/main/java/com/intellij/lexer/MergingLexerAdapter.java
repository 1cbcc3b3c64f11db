// Stand-in for the IntelliJ Platform's MergingLexerAdapter: a run of adjacent tokens of one type in the set becomes one token.
package com.intellij.lexer;

import com.intellij.psi.tree.IElementType;
import com.intellij.psi.tree.TokenSet;
import org.jetbrains.annotations.NotNull;

public class MergingLexerAdapter extends LexerBase {
  private final Lexer myOriginal;
  private final TokenSet myTokensToMerge;
  private IElementType myTokenType;
  private int myState, myTokenStart;
  private boolean myLocated;

  public MergingLexerAdapter(@NotNull Lexer original, @NotNull TokenSet tokensToMerge) {
    myOriginal = original;
    myTokensToMerge = tokensToMerge;
  }

  @Override
  public void start(@NotNull CharSequence buffer, int startOffset, int endOffset, int initialState) {
    myOriginal.start(buffer, startOffset, endOffset, initialState);
    myLocated = false;
  }

  @Override
  public int getState() {
    locateToken();
    return myState;
  }

  @Override
  public IElementType getTokenType() {
    locateToken();
    return myTokenType;
  }

  @Override
  public int getTokenStart() {
    locateToken();
    return myTokenStart;
  }

  @Override
  public int getTokenEnd() {
    locateToken();
    return myTokenType == null ? myTokenStart : myOriginal.getTokenStart();
  }

  @Override
  public void advance() {
    locateToken();
    myLocated = false;
  }

  @Override
  public @NotNull CharSequence getBufferSequence() {
    return myOriginal.getBufferSequence();
  }

  private void locateToken() {
    if (myLocated) return;
    myLocated = true;
    myTokenStart = myOriginal.getTokenStart();
    myState = myOriginal.getState();
    myTokenType = myOriginal.getTokenType();
    if (myTokenType == null) return;
    myOriginal.advance();
    if (myTokensToMerge.contains(myTokenType)) {
      while (myOriginal.getTokenType() == myTokenType) myOriginal.advance();
    }
  }
}
