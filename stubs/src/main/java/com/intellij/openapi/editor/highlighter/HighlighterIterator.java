// Stand-in for the IntelliJ Platform's HighlighterIterator: walks the highlighted tokens of an editor highlighter.
package com.intellij.openapi.editor.highlighter;

import com.intellij.openapi.editor.colors.TextAttributesKey;
import com.intellij.psi.tree.IElementType;
import org.jetbrains.annotations.NotNull;

public interface HighlighterIterator {
  int getStart();

  int getEnd();

  IElementType getTokenType();

  @NotNull TextAttributesKey[] getTextAttributesKeys();

  void advance();

  boolean atEnd();
}
