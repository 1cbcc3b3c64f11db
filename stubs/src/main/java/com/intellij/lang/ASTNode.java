// Stand-in for the IntelliJ Platform's ASTNode: a node of the syntax tree (composite or leaf) with its PSI.
package com.intellij.lang;

import com.intellij.openapi.util.TextRange;
import com.intellij.psi.PsiElement;
import com.intellij.psi.tree.IElementType;
import com.intellij.psi.tree.TokenSet;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface ASTNode {
  ASTNode[] EMPTY_ARRAY = new ASTNode[0];

  @NotNull IElementType getElementType();

  @NotNull String getText();

  int getTextLength();

  /** Offset of the node in its file (the root starts at 0). */
  int getStartOffset();

  int getStartOffsetInParent();

  @NotNull TextRange getTextRange();

  ASTNode getTreeParent();

  ASTNode getFirstChildNode();

  ASTNode getLastChildNode();

  ASTNode getTreeNext();

  ASTNode getTreePrev();

  ASTNode @NotNull [] getChildren(@Nullable TokenSet filter);

  @Nullable ASTNode findChildByType(@NotNull IElementType type);

  void replaceChild(@NotNull ASTNode oldChild, @NotNull ASTNode newChild);

  /** A deep, detached copy of this node. */
  @NotNull ASTNode copyElement();

  PsiElement getPsi();
}
