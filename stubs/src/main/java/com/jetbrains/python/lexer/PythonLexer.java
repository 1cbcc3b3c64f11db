// Stand-in for the Python plugin's PythonLexer: a plain hand-written Python lexer (names, strings, numbers, operators, comments).
package com.jetbrains.python.lexer;

import com.intellij.lexer.Lexer;
import com.intellij.psi.tree.IElementType;
import com.jetbrains.python.PyTokenTypes;
import com.jetbrains.python.psi.PyStringLiteralCoreUtil;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.ArrayList;
import java.util.List;

/** Tokenizes the whole range at start(); newlines inside brackets or before an indented line are whitespace. */
public class PythonLexer implements Lexer {
  private static final String[] OPERATORS = {"**=", "//=", ">>=", "<<=", "...", "==", "!=", "<=", ">=", "->", "**", "//", ":=",
    "+=", "-=", "*=", "/=", "%=", "&=", "|=", "^=", "@=", "<<", ">>", "+", "-", "*", "/", "%", "&", "|", "^", "~", "<", ">", "@", ";", "!"};

  private CharSequence myBuffer = "";
  private int myEnd;
  private final List<IElementType> myTypes = new ArrayList<>();
  private final List<Integer> myStarts = new ArrayList<>();
  private int myIndex;

  @Override
  public void start(@NotNull CharSequence buffer, int startOffset, int endOffset, int initialState) {
    myBuffer = buffer;
    myEnd = endOffset;
    myTypes.clear();
    myStarts.clear();
    myIndex = 0;
    int depth = 0;
    int pos = startOffset;
    while (pos < endOffset) {
      int start = pos;
      char c = buffer.charAt(pos);
      IElementType type;
      if (c == '\n' || c == '\r') {
        pos += c == '\r' && pos + 1 < endOffset && buffer.charAt(pos + 1) == '\n' ? 2 : 1;
        // A break is made only before a line in column 0, with no indent or dedent tokens, unlike
        // the plugin, which marks every logical line end and emits indent and dedent tokens.
        type = depth == 0 && nextCodeLineStartsInColumnZero(pos) ? PyTokenTypes.STATEMENT_BREAK : PyTokenTypes.WHITESPACE;
      }
      else if (c == ' ' || c == '\t' || c == '\f' || c == '\\') {
        while (pos < endOffset && (buffer.charAt(pos) == ' ' || buffer.charAt(pos) == '\t' || buffer.charAt(pos) == '\f')) pos++;
        if (pos == start) pos = skipContinuation(pos);
        type = PyTokenTypes.WHITESPACE;
      }
      else if (c == '#') {
        pos = lineEnd(pos);
        type = PyTokenTypes.COMMENT;
      }
      else if (isStringStart(pos)) {
        pos = stringEnd(pos);
        type = PyTokenTypes.STRING;
      }
      else if (Character.isLetter(c) || c == '_') {
        while (pos < endOffset && (Character.isLetterOrDigit(buffer.charAt(pos)) || buffer.charAt(pos) == '_')) pos++;
        // Only def gets a keyword type; words such as class, if or else stay IDENTIFIER here,
        // unlike the plugin's lexer, which gives each keyword its own token type.
        type = buffer.subSequence(start, pos).toString().equals("def") ? PyTokenTypes.DEF_KEYWORD : PyTokenTypes.IDENTIFIER;
      }
      else if (Character.isDigit(c) || c == '.' && pos + 1 < endOffset && Character.isDigit(buffer.charAt(pos + 1))) {
        pos++;
        while (pos < endOffset && (Character.isLetterOrDigit(buffer.charAt(pos)) || buffer.charAt(pos) == '_' || buffer.charAt(pos) == '.'
                                   || (buffer.charAt(pos) == '+' || buffer.charAt(pos) == '-') && "eE".indexOf(buffer.charAt(pos - 1)) >= 0)) pos++;
        type = PyTokenTypes.NUMBER;
      }
      else {
        pos++;
        type = switch (c) {
          case '(' -> PyTokenTypes.LPAR;
          case ')' -> PyTokenTypes.RPAR;
          case '[' -> PyTokenTypes.LBRACKET;
          case ']' -> PyTokenTypes.RBRACKET;
          case '{' -> PyTokenTypes.LBRACE;
          case '}' -> PyTokenTypes.RBRACE;
          case ',' -> PyTokenTypes.COMMA;
          default -> null;
        };
        if (type == null) {
          pos = start;
          for (String op : OPERATORS) {
            if (startsWith(pos, op)) {
              pos += op.length();
              break;
            }
          }
          if (pos == start) {
            pos = start + 1;
            type = c == ':' ? PyTokenTypes.COLON : c == '.' ? PyTokenTypes.DOT : c == '=' ? PyTokenTypes.EQ : PyTokenTypes.BAD_CHARACTER;
          }
          else {
            type = PyTokenTypes.OPERATOR;
          }
        }
        if (PyTokenTypes.OPEN_BRACES.contains(type)) depth++;
        if (PyTokenTypes.CLOSE_BRACES.contains(type) && depth > 0) depth--;
      }
      myTypes.add(type);
      myStarts.add(start);
    }
    myStarts.add(endOffset);
  }

  private boolean startsWith(int pos, String s) {
    if (pos + s.length() > myEnd) return false;
    for (int i = 0; i < s.length(); i++) {
      if (myBuffer.charAt(pos + i) != s.charAt(i)) return false;
    }
    return true;
  }

  private int lineEnd(int pos) {
    while (pos < myEnd && myBuffer.charAt(pos) != '\n' && myBuffer.charAt(pos) != '\r') pos++;
    return pos;
  }

  /** A backslash followed by a line break joins lines; a lone backslash is one character. */
  private int skipContinuation(int pos) {
    pos++;
    if (pos < myEnd && myBuffer.charAt(pos) == '\r') pos++;
    if (pos < myEnd && myBuffer.charAt(pos) == '\n') pos++;
    return pos;
  }

  /** Skips blank and comment-only lines; true when the next code line has no indentation, or at the end. */
  private boolean nextCodeLineStartsInColumnZero(int pos) {
    while (true) {
      int lineStart = pos;
      while (pos < myEnd && (myBuffer.charAt(pos) == ' ' || myBuffer.charAt(pos) == '\t' || myBuffer.charAt(pos) == '\f')) pos++;
      if (pos >= myEnd) return true;
      char c = myBuffer.charAt(pos);
      if (c == '#') pos = lineEnd(pos);
      if (pos >= myEnd) return true;
      c = myBuffer.charAt(pos);
      if (c != '\n' && c != '\r') return pos == lineStart;
      pos++;
    }
  }

  private boolean isStringStart(int pos) {
    int prefix = PyStringLiteralCoreUtil.getPrefixLength(myBuffer.subSequence(pos, Math.min(pos + 3, myEnd)).toString());
    char c = myBuffer.charAt(pos + prefix);
    return c == '"' || c == '\'';
  }

  private int stringEnd(int pos) {
    pos += PyStringLiteralCoreUtil.getPrefixLength(myBuffer.subSequence(pos, Math.min(pos + 3, myEnd)).toString());
    char quote = myBuffer.charAt(pos);
    String triple = String.valueOf(quote).repeat(3);
    boolean isTriple = startsWith(pos, triple);
    pos += isTriple ? 3 : 1;
    while (pos < myEnd) {
      char c = myBuffer.charAt(pos);
      if (c == '\\') pos += 2;
      else if (isTriple ? startsWith(pos, triple) : c == quote) return pos + (isTriple ? 3 : 1);
      else if (!isTriple && (c == '\n' || c == '\r')) return pos;
      else pos++;
    }
    return myEnd;
  }

  @Override
  public int getState() {
    // Always 0, and start() ignores initialState, so lexing cannot resume from a saved state
    // mid-buffer as it can with the plugin's lexer.
    return 0;
  }

  @Override
  public @Nullable IElementType getTokenType() {
    return myIndex < myTypes.size() ? myTypes.get(myIndex) : null;
  }

  @Override
  public int getTokenStart() {
    return myStarts.get(myIndex);
  }

  @Override
  public int getTokenEnd() {
    return myIndex < myTypes.size() ? myStarts.get(myIndex + 1) : myEnd;
  }

  @Override
  public void advance() {
    if (myIndex < myTypes.size()) myIndex++;
  }

  @Override
  public @NotNull CharSequence getBufferSequence() {
    return myBuffer;
  }
}
