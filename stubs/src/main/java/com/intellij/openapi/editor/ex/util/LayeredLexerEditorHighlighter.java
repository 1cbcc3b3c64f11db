// Stand-in for the IntelliJ Platform's LayeredLexerEditorHighlighter: lexes with the base highlighter, then joins the text of
// all tokens of each registered layer type (with the layer's separator), re-lexes it with the layer's highlighter and splits
// those tokens into the layer's tokens, whose keys follow the base token's keys.
package com.intellij.openapi.editor.ex.util;

import com.intellij.openapi.editor.colors.EditorColorsScheme;
import com.intellij.openapi.editor.colors.TextAttributesKey;
import com.intellij.openapi.fileTypes.SyntaxHighlighter;
import com.intellij.psi.tree.IElementType;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class LayeredLexerEditorHighlighter extends LexerEditorHighlighter {
  private final Map<IElementType, LayerDescriptor> myLayers = new LinkedHashMap<>();

  /**
   * The scheme is ignored here, while the platform's highlighter uses it to resolve attributes.
   */
  public LayeredLexerEditorHighlighter(@Nullable SyntaxHighlighter highlighter, @NotNull EditorColorsScheme scheme) {
    super(highlighter);
  }

  public void registerLayer(@NotNull IElementType tokenType, @NotNull LayerDescriptor layerHighlighter) {
    myLayers.put(tokenType, layerHighlighter);
    if (myText.length() > 0) setText(myText);
  }

  @Override
  public void setText(@NotNull CharSequence text) {
    super.setText(text);
    myLayers.forEach(this::applyLayer);
  }

  private void applyLayer(IElementType type, LayerDescriptor layer) {
    StringBuilder joined = new StringBuilder();
    List<Integer> joinedStarts = new ArrayList<>();
    for (Token token : myTokens) {
      if (token.type() != type) continue;
      if (!joinedStarts.isEmpty()) joined.append(layer.getTokenSeparator());
      joinedStarts.add(joined.length());
      joined.append(myText, token.start(), token.end());
    }
    if (joinedStarts.isEmpty()) return;
    List<Token> layerTokens = lex(layer.getLayerHighlighter(), joined);
    List<Token> result = new ArrayList<>();
    int fragment = 0, next = 0;
    for (Token token : myTokens) {
      if (token.type() != type) {
        result.add(token);
        continue;
      }
      int from = joinedStarts.get(fragment++), to = from + token.end() - token.start(), shift = token.start() - from;
      while (next < layerTokens.size() && layerTokens.get(next).end() <= from) next++;
      int covered = from;
      for (int i = next; i < layerTokens.size() && layerTokens.get(i).start() < to; i++) {
        Token inner = layerTokens.get(i);
        int start = Math.max(inner.start(), from), end = Math.min(inner.end(), to);
        if (start > covered) result.add(new Token(covered + shift, start + shift, token.type(), token.keys()));
        result.add(new Token(start + shift, end + shift, inner.type(), concat(token.keys(), inner.keys())));
        covered = end;
      }
      if (covered < to) result.add(new Token(covered + shift, to + shift, token.type(), token.keys()));
    }
    myTokens = result;
  }

  private static TextAttributesKey[] concat(TextAttributesKey[] a, TextAttributesKey[] b) {
    TextAttributesKey[] result = new TextAttributesKey[a.length + b.length];
    System.arraycopy(a, 0, result, 0, a.length);
    System.arraycopy(b, 0, result, a.length, b.length);
    return result;
  }
}
