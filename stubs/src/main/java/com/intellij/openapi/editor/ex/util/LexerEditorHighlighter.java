// Stand-in for the IntelliJ Platform's LexerEditorHighlighter: lexes the whole text with a syntax highlighter's lexer and
// keeps each token with its keys.
package com.intellij.openapi.editor.ex.util;

import com.intellij.lexer.Lexer;
import com.intellij.openapi.editor.colors.TextAttributesKey;
import com.intellij.openapi.editor.highlighter.EditorHighlighter;
import com.intellij.openapi.editor.highlighter.HighlighterIterator;
import com.intellij.openapi.fileTypes.SyntaxHighlighter;
import com.intellij.psi.tree.IElementType;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.ArrayList;
import java.util.List;

public class LexerEditorHighlighter implements EditorHighlighter {
  protected record Token(int start, int end, IElementType type, TextAttributesKey[] keys) {
  }

  private final SyntaxHighlighter myHighlighter;
  protected List<Token> myTokens = new ArrayList<>();
  protected CharSequence myText = "";

  /**
   * Unlike the platform's constructor, which also takes a colour scheme and needs a non-null
   * highlighter, this one takes only the highlighter and accepts null.
   */
  public LexerEditorHighlighter(@Nullable SyntaxHighlighter highlighter) {
    myHighlighter = highlighter;
  }

  @Override
  public void setText(@NotNull CharSequence text) {
    myText = text;
    myTokens = lex(myHighlighter, text);
  }

  /** The tokens of the text with their keys; one key-less token when there is no highlighter. */
  protected static List<Token> lex(@Nullable SyntaxHighlighter highlighter, CharSequence text) {
    List<Token> tokens = new ArrayList<>();
    if (highlighter == null) {
      if (text.length() > 0) tokens.add(new Token(0, text.length(), null, new TextAttributesKey[0]));
      return tokens;
    }
    Lexer lexer = highlighter.getHighlightingLexer();
    lexer.start(text, 0, text.length(), 0);
    for (IElementType type; (type = lexer.getTokenType()) != null; lexer.advance()) {
      if (lexer.getTokenEnd() > lexer.getTokenStart()) {
        tokens.add(new Token(lexer.getTokenStart(), lexer.getTokenEnd(), type, highlighter.getTokenHighlights(type)));
      }
    }
    return tokens;
  }

  @Override
  public @NotNull HighlighterIterator createIterator(int startOffset) {
    int index = 0;
    while (index < myTokens.size() && myTokens.get(index).end() <= startOffset) index++;
    int first = index;
    return new HighlighterIterator() {
      int myIndex = first;

      private Token token() {
        return myTokens.get(myIndex);
      }

      @Override
      public int getStart() {
        return token().start();
      }

      @Override
      public int getEnd() {
        return token().end();
      }

      @Override
      public IElementType getTokenType() {
        return token().type();
      }

      @Override
      public @NotNull TextAttributesKey[] getTextAttributesKeys() {
        return token().keys();
      }

      @Override
      public void advance() {
        myIndex++;
      }

      @Override
      public boolean atEnd() {
        return myIndex >= myTokens.size();
      }
    };
  }
}
