// Stand-in for the IntelliJ Platform's FlexLexer: the interface a JFlex-generated lexer implements for FlexAdapter.
package com.intellij.lexer;

import com.intellij.psi.tree.IElementType;

public interface FlexLexer {
  void yybegin(int state);
  int yystate();
  int getTokenStart();
  int getTokenEnd();
  IElementType advance() throws java.io.IOException;
  void reset(CharSequence buf, int start, int end, int initialState);
}
