// Stand-in for the IntelliJ Platform's CompositeElement: an AST node with children; its PSI comes from the parser
// definition of its element type's language (ASTWrapperPsiElement when there is none).
package com.intellij.psi.impl.source.tree;

import com.intellij.extapi.psi.ASTWrapperPsiElement;
import com.intellij.lang.ASTFactory;
import com.intellij.lang.ASTNode;
import com.intellij.lang.LanguageParserDefinitions;
import com.intellij.lang.ParserDefinition;
import com.intellij.psi.PsiElement;
import com.intellij.psi.tree.IElementType;
import com.intellij.psi.tree.TokenSet;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.ArrayList;
import java.util.List;

public class CompositeElement extends TreeElement {
  private TreeElement myFirstChild, myLastChild;
  private int myCachedLength = -1;
  private PsiElement myWrapper;

  public CompositeElement(@NotNull IElementType type) {
    super(type);
  }

  @Override
  public TreeElement getFirstChildNode() {
    return myFirstChild;
  }

  @Override
  public TreeElement getLastChildNode() {
    return myLastChild;
  }

  @Override
  public int getTextLength() {
    if (myCachedLength < 0) {
      int length = 0;
      for (TreeElement c = myFirstChild; c != null; c = c.myNext) length += c.getTextLength();
      myCachedLength = length;
    }
    return myCachedLength;
  }

  void clearCaches() {
    myCachedLength = -1;
  }

  @Override
  void appendText(StringBuilder sb) {
    for (TreeElement c = myFirstChild; c != null; c = c.myNext) c.appendText(sb);
  }

  @Override
  public ASTNode @NotNull [] getChildren(@Nullable TokenSet filter) {
    List<ASTNode> result = new ArrayList<>();
    for (TreeElement c = myFirstChild; c != null; c = c.myNext) {
      if (filter == null || filter.contains(c.getElementType())) result.add(c);
    }
    return result.toArray(EMPTY_ARRAY);
  }

  @Override
  public @Nullable ASTNode findChildByType(@NotNull IElementType type) {
    for (TreeElement c = myFirstChild; c != null; c = c.myNext) {
      if (c.getElementType() == type) return c;
    }
    return null;
  }

  /** Appends a detached child without any notification (used while building trees). */
  public void rawAddChild(@NotNull TreeElement child) {
    addChild(child, null);
  }

  /**
   * Only relinks the sibling and parent links and clears cached lengths up to the root. The
   * platform reports AST edits like this one as tree-change events; this stub sends none.
   */
  public void addChild(@NotNull ASTNode node, @Nullable ASTNode anchorBefore) {
    TreeElement child = (TreeElement)node;
    if (child.myParent != null) child.myParent.removeChild(child);
    TreeElement anchor = (TreeElement)anchorBefore;
    child.myParent = this;
    if (anchor == null) {
      child.myPrev = myLastChild;
      if (myLastChild != null) myLastChild.myNext = child; else myFirstChild = child;
      myLastChild = child;
    }
    else {
      if (anchor.myParent != this) throw new IllegalArgumentException("Anchor is not a child of " + this);
      child.myPrev = anchor.myPrev;
      child.myNext = anchor;
      if (anchor.myPrev != null) anchor.myPrev.myNext = child; else myFirstChild = child;
      anchor.myPrev = child;
    }
    subtreeChanged();
  }

  public void removeChild(@NotNull ASTNode node) {
    TreeElement child = (TreeElement)node;
    if (child.myParent != this) throw new IllegalArgumentException(child + " is not a child of " + this);
    if (child.myPrev != null) child.myPrev.myNext = child.myNext; else myFirstChild = child.myNext;
    if (child.myNext != null) child.myNext.myPrev = child.myPrev; else myLastChild = child.myPrev;
    child.myParent = null;
    child.myPrev = child.myNext = null;
    subtreeChanged();
  }

  @Override
  public void replaceChild(@NotNull ASTNode oldChild, @NotNull ASTNode newChild) {
    addChild(newChild, oldChild);
    removeChild(oldChild);
  }

  /** Moves every child of {@code other} to the end of this node. */
  public void adoptChildren(@NotNull CompositeElement other) {
    while (other.myFirstChild != null) addChild(other.myFirstChild, null);
  }

  @Override
  public @NotNull ASTNode copyElement() {
    CompositeElement copy = createCopyShell();
    for (TreeElement c = myFirstChild; c != null; c = c.myNext) copy.rawAddChild((TreeElement)c.copyElement());
    return copy;
  }

  /** A new, empty node of the same kind (used by copyElement). */
  protected @NotNull CompositeElement createCopyShell() {
    return ASTFactory.composite(getElementType());
  }

  @Override
  public PsiElement getPsi() {
    if (this instanceof PsiElement psi) return psi;
    if (myWrapper == null) myWrapper = createPsi();
    return myWrapper;
  }

  protected PsiElement createPsi() {
    ParserDefinition definition = LanguageParserDefinitions.INSTANCE.forLanguage(getElementType().getLanguage());
    return definition != null ? definition.createElement(this) : new ASTWrapperPsiElement(this);
  }

  @Override
  public String toString() {
    return "Element(" + getElementType() + ")";
  }
}
