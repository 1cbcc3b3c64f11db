// Stand-in for the IntelliJ Platform's TreeElement: the common part of composite and leaf AST nodes (links, offsets, text).
package com.intellij.psi.impl.source.tree;

import com.intellij.lang.ASTNode;
import com.intellij.openapi.util.TextRange;
import com.intellij.psi.PsiElement;
import com.intellij.psi.tree.IElementType;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class TreeElement implements ASTNode {
  private final IElementType myType;
  CompositeElement myParent;
  TreeElement myPrev, myNext;

  protected TreeElement(@NotNull IElementType type) {
    myType = type;
  }

  @Override
  public @NotNull IElementType getElementType() {
    return myType;
  }

  @Override
  public CompositeElement getTreeParent() {
    return myParent;
  }

  @Override
  public TreeElement getTreeNext() {
    return myNext;
  }

  @Override
  public TreeElement getTreePrev() {
    return myPrev;
  }

  @Override
  public @NotNull String getText() {
    StringBuilder sb = new StringBuilder(getTextLength());
    appendText(sb);
    return sb.toString();
  }

  abstract void appendText(StringBuilder sb);

  /**
   * Adds up the lengths of all earlier siblings on every call; the platform caches this offset.
   */
  @Override
  public int getStartOffsetInParent() {
    int offset = 0;
    for (TreeElement e = myPrev; e != null; e = e.myPrev) offset += e.getTextLength();
    return offset;
  }

  @Override
  public int getStartOffset() {
    int offset = 0;
    for (TreeElement e = this; e.myParent != null; e = e.myParent) offset += e.getStartOffsetInParent();
    return offset;
  }

  @Override
  public @NotNull TextRange getTextRange() {
    int start = getStartOffset();
    return new TextRange(start, start + getTextLength());
  }

  @Override
  public PsiElement getPsi() {
    return this instanceof PsiElement psi ? psi : null;
  }

  /** The deepest leaf covering {@code offset} (relative to this node), or null when out of range. */
  public @Nullable LeafElement findLeafElementAt(int offset) {
    if (offset < 0 || offset >= getTextLength()) return null;
    TreeElement e = this;
    while (e instanceof CompositeElement c) {
      TreeElement child = c.getFirstChildNode();
      while (child != null && offset >= child.getTextLength()) {
        offset -= child.getTextLength();
        child = child.myNext;
      }
      if (child == null) return null;
      e = child;
    }
    return (LeafElement)e;
  }

  /** Clears cached lengths up to the root after a change of this subtree. */
  protected void subtreeChanged() {
    for (CompositeElement e = this instanceof CompositeElement c ? c : myParent; e != null; e = e.myParent) {
      e.clearCaches();
    }
  }
}
