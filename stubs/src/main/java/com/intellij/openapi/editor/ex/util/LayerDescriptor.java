// Stand-in for the IntelliJ Platform's LayerDescriptor: the highlighter of a layer and the separator joining its fragments.
package com.intellij.openapi.editor.ex.util;

import com.intellij.openapi.fileTypes.SyntaxHighlighter;
import org.jetbrains.annotations.NotNull;

public class LayerDescriptor {
  private final SyntaxHighlighter myLayerHighlighter;
  private final String myTokenSeparator;

  public LayerDescriptor(@NotNull SyntaxHighlighter layerHighlighter, @NotNull String tokenSeparator) {
    myLayerHighlighter = layerHighlighter;
    myTokenSeparator = tokenSeparator;
  }

  public @NotNull SyntaxHighlighter getLayerHighlighter() {
    return myLayerHighlighter;
  }

  public @NotNull String getTokenSeparator() {
    return myTokenSeparator;
  }
}
