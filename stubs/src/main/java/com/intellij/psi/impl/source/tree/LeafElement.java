// Stand-in for the IntelliJ Platform's LeafElement: an AST node holding the text of one token.
package com.intellij.psi.impl.source.tree;

import com.intellij.lang.ASTFactory;
import com.intellij.lang.ASTNode;
import com.intellij.psi.PsiComment;
import com.intellij.psi.PsiWhiteSpace;
import com.intellij.psi.tree.IElementType;
import com.intellij.psi.tree.TokenSet;
import com.intellij.util.IncorrectOperationException;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class LeafElement extends TreeElement {
  private final String myText;

  public LeafElement(@NotNull IElementType type, @NotNull CharSequence text) {
    super(type);
    myText = text.toString();
  }

  @Override
  public @NotNull String getText() {
    return myText;
  }

  @Override
  public int getTextLength() {
    return myText.length();
  }

  @Override
  void appendText(StringBuilder sb) {
    sb.append(myText);
  }

  @Override
  public ASTNode getFirstChildNode() {
    return null;
  }

  @Override
  public ASTNode getLastChildNode() {
    return null;
  }

  @Override
  public ASTNode @NotNull [] getChildren(@Nullable TokenSet filter) {
    return EMPTY_ARRAY;
  }

  @Override
  public @Nullable ASTNode findChildByType(@NotNull IElementType type) {
    return null;
  }

  @Override
  public void replaceChild(@NotNull ASTNode oldChild, @NotNull ASTNode newChild) {
    throw new IncorrectOperationException("A leaf has no children");
  }

  @Override
  public @NotNull ASTNode copyElement() {
    return copyWithText(myText);
  }

  /** A detached leaf of the same kind and type with another text (the registered ASTFactory first). */
  public @NotNull LeafElement copyWithText(@NotNull CharSequence text) {
    LeafElement leaf = ASTFactory.factoryLeaf(getElementType(), text);
    return leaf != null ? leaf : ASTFactory.defaultLeaf(getElementType(), text, this instanceof PsiWhiteSpace, this instanceof PsiComment);
  }
}
