// Stand-in for the Python plugin's PyTokenTypes: the tokens of the plain Python lexer.
package com.jetbrains.python;

import com.intellij.psi.tree.IElementType;
import com.intellij.psi.tree.TokenSet;

public interface PyTokenTypes {
  IElementType IDENTIFIER = new IElementType("Py:IDENTIFIER", PythonLanguage.INSTANCE);
  IElementType DEF_KEYWORD = new IElementType("Py:DEF_KEYWORD", PythonLanguage.INSTANCE);
  IElementType NUMBER = new IElementType("Py:NUMBER", PythonLanguage.INSTANCE);
  IElementType STRING = new IElementType("Py:STRING", PythonLanguage.INSTANCE);
  IElementType LPAR = new IElementType("Py:LPAR", PythonLanguage.INSTANCE);
  IElementType RPAR = new IElementType("Py:RPAR", PythonLanguage.INSTANCE);
  IElementType LBRACKET = new IElementType("Py:LBRACKET", PythonLanguage.INSTANCE);
  IElementType RBRACKET = new IElementType("Py:RBRACKET", PythonLanguage.INSTANCE);
  IElementType LBRACE = new IElementType("Py:LBRACE", PythonLanguage.INSTANCE);
  IElementType RBRACE = new IElementType("Py:RBRACE", PythonLanguage.INSTANCE);
  IElementType COMMA = new IElementType("Py:COMMA", PythonLanguage.INSTANCE);
  IElementType COLON = new IElementType("Py:COLON", PythonLanguage.INSTANCE);
  IElementType DOT = new IElementType("Py:DOT", PythonLanguage.INSTANCE);
  IElementType EQ = new IElementType("Py:EQ", PythonLanguage.INSTANCE);
  IElementType OPERATOR = new IElementType("Py:OPERATOR", PythonLanguage.INSTANCE);
  IElementType COMMENT = new IElementType("Py:END_OF_LINE_COMMENT", PythonLanguage.INSTANCE);
  /** Spaces, tabs, continuation lines and the line breaks that do not end a top-level statement. */
  IElementType WHITESPACE = new IElementType("Py:WHITESPACE", PythonLanguage.INSTANCE);
  /** A line break after which a top-level statement (a line starting in column 0) follows. */
  IElementType STATEMENT_BREAK = new IElementType("Py:STATEMENT_BREAK", PythonLanguage.INSTANCE);
  IElementType BAD_CHARACTER = new IElementType("Py:BAD_CHARACTER", PythonLanguage.INSTANCE);

  TokenSet OPEN_BRACES = TokenSet.create(LPAR, LBRACKET, LBRACE);
  TokenSet CLOSE_BRACES = TokenSet.create(RPAR, RBRACKET, RBRACE);
}
