// Stand-in for the IntelliJ Platform's PsiElement: the PSI interface; the default methods work over getNode() so every
// AST-based PSI (ASTWrapperPsiElement, CompositePsiElement, LeafPsiElement, PsiFileImpl) gets navigation, text, offsets,
// findElementAt, visitors and replace.
package com.intellij.psi;

import com.intellij.lang.ASTNode;
import com.intellij.lang.Language;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.TextRange;
import com.intellij.psi.impl.source.tree.LeafElement;
import com.intellij.psi.impl.source.tree.TreeElement;
import com.intellij.psi.search.ProjectScope;
import com.intellij.psi.search.SearchScope;
import com.intellij.util.IncorrectOperationException;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import javax.swing.Icon;

public interface PsiElement {
  PsiElement[] EMPTY_ARRAY = new PsiElement[0];

  ASTNode getNode();

  default @NotNull Project getProject() {
    PsiFile file = getContainingFile();
    if (file == null) throw new IllegalStateException("Element is not inside a file: " + this);
    return file.getProject();
  }

  default @NotNull Language getLanguage() {
    return getNode().getElementType().getLanguage();
  }

  default PsiFile getContainingFile() {
    ASTNode node = getNode();
    if (node == null) return null;
    while (node.getTreeParent() != null) node = node.getTreeParent();
    return node.getPsi() instanceof PsiFile file ? file : null;
  }

  default PsiElement getParent() {
    return psiOf(getNode().getTreeParent());
  }

  default PsiElement getFirstChild() {
    return psiOf(getNode().getFirstChildNode());
  }

  default PsiElement getLastChild() {
    return psiOf(getNode().getLastChildNode());
  }

  default PsiElement getNextSibling() {
    return psiOf(getNode().getTreeNext());
  }

  default PsiElement getPrevSibling() {
    return psiOf(getNode().getTreePrev());
  }

  default TextRange getTextRange() {
    return getNode().getTextRange();
  }

  default int getStartOffsetInParent() {
    return getNode().getStartOffsetInParent();
  }

  default TextRange getTextRangeInParent() {
    int start = getStartOffsetInParent();
    return new TextRange(start, start + getTextLength());
  }

  default int getTextLength() {
    return getNode().getTextLength();
  }

  /** The element's start offset in its file. */
  default int getTextOffset() {
    return getNode().getStartOffset();
  }

  default String getText() {
    return getNode().getText();
  }

  /** The leaf at {@code offset}, counted from the start of this element (so from the file start on a file). */
  default @Nullable PsiElement findElementAt(int offset) {
    LeafElement leaf = getNode() instanceof TreeElement node ? node.findLeafElementAt(offset) : null;
    return leaf == null ? null : leaf.getPsi();
  }

  default void accept(@NotNull PsiElementVisitor visitor) {
    visitor.visitElement(this);
  }

  default void acceptChildren(@NotNull PsiElementVisitor visitor) {
    for (PsiElement child = getFirstChild(); child != null; child = child.getNextSibling()) child.accept(visitor);
  }

  /**
   * Puts a copy of {@code newElement}'s node in place of this element and returns its PSI. When this element is no longer in
   * a tree (it was already replaced) and {@code newElement} is, the new element is returned as is.
   */
  default PsiElement replace(@NotNull PsiElement newElement) throws IncorrectOperationException {
    if (newElement == this) return this;
    ASTNode node = getNode();
    ASTNode parent = node == null ? null : node.getTreeParent();
    ASTNode newNode = newElement.getNode();
    if (newNode == null) throw new IncorrectOperationException("Cannot replace with an element that has no node: " + newElement);
    if (parent == null) {
      if (newNode.getTreeParent() != null) return newElement;
      throw new IncorrectOperationException("Cannot replace an element that is not in a tree: " + this);
    }
    ASTNode copy = newNode.copyElement();
    parent.replaceChild(node, copy);
    return copy.getPsi();
  }

  default @Nullable PsiReference getReference() {
    return null;
  }

  default PsiReference @NotNull [] getReferences() {
    PsiReference reference = getReference();
    return reference == null ? PsiReference.EMPTY_ARRAY : new PsiReference[]{reference};
  }

  default @NotNull SearchScope getUseScope() {
    return ProjectScope.getProjectScope(getProject());
  }

  default PsiElement getOriginalElement() {
    return this;
  }

  default Icon getIcon(int flags) {
    return null;
  }

  private static PsiElement psiOf(ASTNode node) {
    return node == null ? null : node.getPsi();
  }
}
