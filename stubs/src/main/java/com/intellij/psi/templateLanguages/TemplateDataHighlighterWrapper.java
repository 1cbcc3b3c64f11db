// Stand-in for the IntelliJ Platform's TemplateDataHighlighterWrapper: the template-data language's highlighter used as a layer.
package com.intellij.psi.templateLanguages;

import com.intellij.lexer.Lexer;
import com.intellij.openapi.editor.colors.TextAttributesKey;
import com.intellij.openapi.fileTypes.SyntaxHighlighter;
import com.intellij.psi.tree.IElementType;
import org.jetbrains.annotations.NotNull;

public class TemplateDataHighlighterWrapper implements SyntaxHighlighter {
  private final SyntaxHighlighter myHighlighter;

  public TemplateDataHighlighterWrapper(@NotNull SyntaxHighlighter highlighter) {
    myHighlighter = highlighter;
  }

  @Override
  public @NotNull Lexer getHighlightingLexer() {
    return myHighlighter.getHighlightingLexer();
  }

  @Override
  public @NotNull TextAttributesKey[] getTokenHighlights(IElementType tokenType) {
    // Bad-character tokens are passed to the wrapped highlighter here too, unlike the platform
    // class, which gives them no highlights.
    return myHighlighter.getTokenHighlights(tokenType);
  }
}
