// Stand-in for the IntelliJ Platform's FlexAdapter: presents a FlexLexer as a Lexer (tokens are contiguous).
package com.intellij.lexer;

import com.intellij.psi.TokenType;
import com.intellij.psi.tree.IElementType;
import org.jetbrains.annotations.NotNull;

public class FlexAdapter extends LexerBase {
  private final FlexLexer myFlex;
  private CharSequence myText = "";
  private IElementType myTokenType;
  private int myTokenStart, myTokenEnd, myBufferEnd, myState;
  private boolean myLocated, myFailed;

  public FlexAdapter(@NotNull FlexLexer flex) {
    myFlex = flex;
  }

  @Override
  public void start(@NotNull CharSequence buffer, int startOffset, int endOffset, int initialState) {
    myText = buffer;
    myTokenStart = myTokenEnd = startOffset;
    myBufferEnd = endOffset;
    myState = initialState;
    myFailed = false;
    myLocated = false;
    myTokenType = null;
    myFlex.reset(buffer, startOffset, endOffset, initialState);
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
    return myTokenEnd;
  }

  @Override
  public void advance() {
    locateToken();
    myLocated = false;
  }

  @Override
  public @NotNull CharSequence getBufferSequence() {
    return myText;
  }

  private void locateToken() {
    if (myLocated) return;
    myLocated = true;
    myTokenStart = myTokenEnd;
    if (myFailed || myTokenStart >= myBufferEnd) {
      myTokenType = null;
      return;
    }
    try {
      myState = myFlex.yystate();
      myTokenType = myFlex.advance();
      myTokenEnd = myTokenType == null ? myTokenStart : myFlex.getTokenEnd();
    }
    catch (Exception | Error e) {
      // like the platform: the rest of the buffer becomes one bad character token
      myFailed = true;
      // Unlike the platform, which rethrows a canceled-process exception and logs other failures,
      // this stub swallows every exception and error silently.
      myTokenType = TokenType.BAD_CHARACTER;
      myTokenEnd = myBufferEnd;
    }
  }
}
