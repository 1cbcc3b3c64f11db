// Stand-in for the Python plugin's PythonParserDefinition: the plain Python lexer, parser and PSI.
package com.jetbrains.python;

import com.intellij.lang.ASTNode;
import com.intellij.lang.ParserDefinition;
import com.intellij.lang.PsiParser;
import com.intellij.lexer.Lexer;
import com.intellij.openapi.project.Project;
import com.intellij.psi.FileViewProvider;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;
import com.intellij.psi.tree.IElementType;
import com.intellij.psi.tree.IFileElementType;
import com.intellij.psi.tree.TokenSet;
import com.jetbrains.python.lexer.PythonLexer;
import com.jetbrains.python.parsing.PythonParser;
import com.jetbrains.python.psi.impl.PyDictLiteralExpressionImpl;
import com.jetbrains.python.psi.impl.PyElementImpl;
import com.jetbrains.python.psi.impl.PyExpressionImpl;
import com.jetbrains.python.psi.impl.PyFileImpl;
import com.jetbrains.python.psi.impl.PyFunctionImpl;
import com.jetbrains.python.psi.impl.PyKeyValueExpressionImpl;
import com.jetbrains.python.psi.impl.PyReferenceExpressionImpl;
import com.jetbrains.python.psi.impl.PyStringLiteralExpressionImpl;
import com.jetbrains.python.psi.impl.PyTargetExpressionImpl;
import org.jetbrains.annotations.NotNull;

public class PythonParserDefinition implements ParserDefinition {
  @Override
  public @NotNull Lexer createLexer(Project project) {
    return new PythonLexer();
  }

  @Override
  public @NotNull IFileElementType getFileNodeType() {
    return PyElementTypes.FILE;
  }

  @Override
  public @NotNull PsiFile createFile(@NotNull FileViewProvider viewProvider) {
    return new PyFileImpl(viewProvider);
  }

  @Override
  public @NotNull PsiParser createParser(Project project) {
    return new PythonParser();
  }

  @Override
  public @NotNull PsiElement createElement(ASTNode node) {
    IElementType type = node.getElementType();
    if (type == PyElementTypes.FUNCTION_DECLARATION) return new PyFunctionImpl(node);
    if (type == PyElementTypes.TARGET_EXPRESSION) return new PyTargetExpressionImpl(node);
    if (type == PyElementTypes.REFERENCE_EXPRESSION) return new PyReferenceExpressionImpl(node);
    if (type == PyElementTypes.STRING_LITERAL_EXPRESSION) return new PyStringLiteralExpressionImpl(node);
    if (type == PyElementTypes.DICT_LITERAL_EXPRESSION) return new PyDictLiteralExpressionImpl(node);
    if (type == PyElementTypes.KEY_VALUE_EXPRESSION) return new PyKeyValueExpressionImpl(node);
    if (type == PyElementTypes.EXPRESSION) return new PyExpressionImpl(node);
    return new PyElementImpl(node);
  }

  @Override
  public @NotNull TokenSet getWhitespaceTokens() {
    return TokenSet.create(PyTokenTypes.WHITESPACE);
  }

  @Override
  public @NotNull TokenSet getCommentTokens() {
    return TokenSet.create(PyTokenTypes.COMMENT);
  }

  @Override
  public @NotNull TokenSet getStringLiteralElements() {
    // One STRING token covers every quote style and prefix here, where the plugin has separate
    // token types for single-quoted, triple-quoted and formatted strings.
    return TokenSet.create(PyTokenTypes.STRING);
  }

  @Override
  public @NotNull SpaceRequirements spaceExistenceTypeBetweenTokens(ASTNode left, ASTNode right) {
    return SpaceRequirements.MAY;
  }
}
