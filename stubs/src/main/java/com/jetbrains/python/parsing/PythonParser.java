// Stand-in for the Python plugin's PythonParser: reads only top-level defs and NAME = value assignments; the rest stays plain tokens.
package com.jetbrains.python.parsing;

import com.intellij.lang.ASTNode;
import com.intellij.lang.PsiBuilder;
import com.intellij.lang.PsiParser;
import com.intellij.psi.tree.IElementType;
import com.intellij.psi.tree.TokenSet;
import com.jetbrains.python.PyElementTypes;
import com.jetbrains.python.PyTokenTypes;
import org.jetbrains.annotations.NotNull;

import java.util.Set;

public class PythonParser implements PsiParser {
  private static final TokenSet KEY_END = TokenSet.create(PyTokenTypes.COLON, PyTokenTypes.COMMA, PyTokenTypes.RBRACE);
  private static final TokenSet VALUE_END = TokenSet.create(PyTokenTypes.COMMA, PyTokenTypes.RBRACE);
  private static final Set<String> BLOCK_KEYWORDS = Set.of("else", "try", "finally");

  private PsiBuilder myBuilder;

  @Override
  public @NotNull ASTNode parse(@NotNull IElementType root, PsiBuilder builder) {
    myBuilder = builder;
    PsiBuilder.Marker file = builder.mark();
    while (!builder.eof()) {
      if (at(PyTokenTypes.STATEMENT_BREAK)) builder.advanceLexer();
      else parseTopLevelStatement();
    }
    file.done(root);
    return builder.getTreeBuilt();
  }

  private boolean at(IElementType type) {
    return myBuilder.getTokenType() == type;
  }

  private boolean atStatementEnd() {
    return myBuilder.eof() || at(PyTokenTypes.STATEMENT_BREAK);
  }

  /** One top-level statement: everything up to the next line that starts in column 0. */
  private void parseTopLevelStatement() {
    if (at(PyTokenTypes.IDENTIFIER) && "async".equals(myBuilder.getTokenText()) && myBuilder.lookAhead(1) == PyTokenTypes.DEF_KEYWORD) {
      myBuilder.advanceLexer();
    }
    if (at(PyTokenTypes.DEF_KEYWORD)) {
      PsiBuilder.Marker function = myBuilder.mark();
      myBuilder.advanceLexer();
      // The name, parameters and body stay loose tokens under the function node, where the plugin
      // builds a name identifier, a parameter list and a statement list.
      skipToStatementEnd(); // name, parameters and the indented body
      function.done(PyElementTypes.FUNCTION_DECLARATION);
    }
    else if (at(PyTokenTypes.IDENTIFIER) && !BLOCK_KEYWORDS.contains(myBuilder.getTokenText())
             && (myBuilder.lookAhead(1) == PyTokenTypes.EQ || myBuilder.lookAhead(1) == PyTokenTypes.COLON)) {
      PsiBuilder.Marker statement = myBuilder.mark();
      PsiBuilder.Marker target = myBuilder.mark();
      myBuilder.advanceLexer();
      target.done(PyElementTypes.TARGET_EXPRESSION);
      while (!atStatementEnd() && !at(PyTokenTypes.EQ)) skipUnit(); // annotation
      if (at(PyTokenTypes.EQ)) {
        myBuilder.advanceLexer();
        parseExpression(TokenSet.EMPTY);
      }
      skipToStatementEnd();
      // Annotation-only lines such as x: int also get this type here, where the plugin makes them
      // type declaration statements.
      statement.done(PyElementTypes.ASSIGNMENT_STATEMENT);
    }
    else {
      skipToStatementEnd();
    }
  }

  private void skipToStatementEnd() {
    while (!atStatementEnd()) myBuilder.advanceLexer();
  }

  /** One token, or a whole bracketed group. */
  private void skipUnit() {
    int depth = 0;
    do {
      if (PyTokenTypes.OPEN_BRACES.contains(myBuilder.getTokenType())) depth++;
      if (PyTokenTypes.CLOSE_BRACES.contains(myBuilder.getTokenType())) depth--;
      myBuilder.advanceLexer();
    }
    while (depth > 0 && !atStatementEnd());
  }

  private boolean atExpressionEnd(TokenSet terminators) {
    return atStatementEnd() || terminators.contains(myBuilder.getTokenType()) || PyTokenTypes.CLOSE_BRACES.contains(myBuilder.getTokenType());
  }

  /** An expression up to one of the terminators (or a closing bracket) at the same bracket depth. */
  private void parseExpression(TokenSet terminators) {
    if (atExpressionEnd(terminators)) return;
    PsiBuilder.Marker expression = myBuilder.mark();
    boolean typed = parsePrimary();
    if (typed && atExpressionEnd(terminators)) {
      expression.drop();
      return;
    }
    while (!atExpressionEnd(terminators)) skipUnit();
    expression.done(PyElementTypes.EXPRESSION);
  }

  /** Returns whether a typed element (string, reference, dict) was built. */
  private boolean parsePrimary() {
    if (at(PyTokenTypes.STRING)) {
      PsiBuilder.Marker string = myBuilder.mark();
      while (at(PyTokenTypes.STRING)) myBuilder.advanceLexer();
      string.done(PyElementTypes.STRING_LITERAL_EXPRESSION);
      return true;
    }
    if (at(PyTokenTypes.IDENTIFIER)) {
      PsiBuilder.Marker reference = myBuilder.mark();
      myBuilder.advanceLexer();
      reference.done(PyElementTypes.REFERENCE_EXPRESSION);
      while (at(PyTokenTypes.DOT) && myBuilder.lookAhead(1) == PyTokenTypes.IDENTIFIER) {
        reference = reference.precede();
        myBuilder.advanceLexer();
        myBuilder.advanceLexer();
        reference.done(PyElementTypes.REFERENCE_EXPRESSION);
      }
      return true;
    }
    if (at(PyTokenTypes.LBRACE)) {
      parseDictOrSet();
      return true;
    }
    skipUnit();
    return false;
  }

  private void parseDictOrSet() {
    PsiBuilder.Marker dict = myBuilder.mark();
    myBuilder.advanceLexer();
    boolean keyValues = false;
    boolean others = false;
    while (!atStatementEnd() && !at(PyTokenTypes.RBRACE)) {
      PsiBuilder.Marker entry = myBuilder.mark();
      parseExpression(KEY_END);
      if (at(PyTokenTypes.COLON)) {
        myBuilder.advanceLexer();
        parseExpression(VALUE_END);
        entry.done(PyElementTypes.KEY_VALUE_EXPRESSION);
        keyValues = true;
      }
      else {
        entry.drop();
        others = true;
      }
      if (at(PyTokenTypes.COMMA)) myBuilder.advanceLexer();
      else if (!at(PyTokenTypes.RBRACE) && !atStatementEnd()) skipUnit(); // a stray closing bracket
    }
    if (at(PyTokenTypes.RBRACE)) myBuilder.advanceLexer();
    // A set literal gets the plain expression type here, while the plugin has its own set literal
    // element.
    dict.done(others && !keyValues ? PyElementTypes.EXPRESSION : PyElementTypes.DICT_LITERAL_EXPRESSION); // a set is no dict
  }
}
