// Stand-in for the IntelliJ Platform's SyntaxHighlighterBase: base of syntax highlighters, with pack (null packs to no keys).
package com.intellij.openapi.fileTypes;

import com.intellij.openapi.editor.colors.TextAttributesKey;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class SyntaxHighlighterBase implements SyntaxHighlighter {
  private static final TextAttributesKey[] EMPTY = new TextAttributesKey[0];

  public static @NotNull TextAttributesKey[] pack(@Nullable TextAttributesKey key) {
    return key == null ? EMPTY : new TextAttributesKey[]{key};
  }
}
