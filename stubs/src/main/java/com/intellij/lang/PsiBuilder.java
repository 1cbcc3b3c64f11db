// Stand-in for the IntelliJ Platform's PsiBuilder: the token stream a parser reads (whitespace and comments skipped)
// and the markers it places to build the tree.
package com.intellij.lang;

import com.intellij.psi.tree.IElementType;
import com.intellij.psi.tree.TokenSet;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface PsiBuilder {
  void advanceLexer();

  /** The current significant token, or null at the end. */
  @Nullable IElementType getTokenType();

  @Nullable String getTokenText();

  @NotNull Marker mark();

  /** Adds an empty error element at the current position. */
  void error(@NotNull String messageText);

  boolean eof();

  @NotNull ASTNode getTreeBuilt();

  /** The type of the significant token {@code steps} ahead (0 is the current one). */
  @Nullable IElementType lookAhead(int steps);

  /** Replaces the set of comment tokens the builder skips (TokenSet.EMPTY: the parser sees comments). */
  void enforceCommentTokens(@NotNull TokenSet tokens);

  interface Marker {
    /** A new marker starting where this one starts (this one may already be done). */
    @NotNull Marker precede();

    void drop();

    void rollbackTo();

    void done(@NotNull IElementType type);

    /** Completes the marker as an error element with the message. */
    void error(@NotNull String message);
  }
}
