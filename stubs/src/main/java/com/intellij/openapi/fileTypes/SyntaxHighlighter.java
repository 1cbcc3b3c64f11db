// Stand-in for the IntelliJ Platform's SyntaxHighlighter: a highlighting lexer and the text attribute keys of each token type.
package com.intellij.openapi.fileTypes;

import com.intellij.lexer.Lexer;
import com.intellij.openapi.editor.colors.TextAttributesKey;
import com.intellij.psi.tree.IElementType;
import org.jetbrains.annotations.NotNull;

public interface SyntaxHighlighter {
  @NotNull Lexer getHighlightingLexer();

  @NotNull TextAttributesKey[] getTokenHighlights(IElementType tokenType);
}
