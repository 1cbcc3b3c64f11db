// Stand-in for the IntelliJ Platform's ParserDefinition: a language's lexer, parser, token classes, PSI and file factories.
package com.intellij.lang;

import com.intellij.lexer.Lexer;
import com.intellij.openapi.project.Project;
import com.intellij.psi.FileViewProvider;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;
import com.intellij.psi.tree.IFileElementType;
import com.intellij.psi.tree.TokenSet;
import org.jetbrains.annotations.NotNull;

public interface ParserDefinition {
  @NotNull Lexer createLexer(Project project);

  @NotNull PsiParser createParser(Project project);

  @NotNull IFileElementType getFileNodeType();

  @NotNull TokenSet getWhitespaceTokens();

  @NotNull TokenSet getCommentTokens();

  @NotNull TokenSet getStringLiteralElements();

  /** The PSI of a composite node whose element type belongs to this definition's language. */
  @NotNull PsiElement createElement(ASTNode node);

  @NotNull PsiFile createFile(@NotNull FileViewProvider viewProvider);

  @NotNull SpaceRequirements spaceExistenceTypeBetweenTokens(ASTNode left, ASTNode right);

  enum SpaceRequirements {
    MAY, MUST, MUST_NOT, MUST_LINE_BREAK
  }
}
