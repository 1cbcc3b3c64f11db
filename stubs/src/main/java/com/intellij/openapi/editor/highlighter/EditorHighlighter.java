// Stand-in for the IntelliJ Platform's EditorHighlighter: highlights a text and iterates over its highlighted tokens.
package com.intellij.openapi.editor.highlighter;

import org.jetbrains.annotations.NotNull;

public interface EditorHighlighter {
  void setText(@NotNull CharSequence text);

  @NotNull HighlighterIterator createIterator(int startOffset);
}
