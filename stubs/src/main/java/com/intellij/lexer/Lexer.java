// Stand-in for the IntelliJ Platform's Lexer: a restartable token stream over a range of a CharSequence.
package com.intellij.lexer;

import com.intellij.psi.tree.IElementType;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface Lexer {
  void start(@NotNull CharSequence buffer, int startOffset, int endOffset, int initialState);

  default void start(@NotNull CharSequence buffer) {
    start(buffer, 0, buffer.length(), 0);
  }

  /** The lexer state at the start of the current token (a restart point). */
  int getState();

  /** The current token type, or null at the end. */
  @Nullable IElementType getTokenType();

  int getTokenStart();

  int getTokenEnd();

  void advance();

  @NotNull CharSequence getBufferSequence();

  default @NotNull String getTokenText() {
    return getBufferSequence().subSequence(getTokenStart(), getTokenEnd()).toString();
  }
}
