// Stand-in for the IntelliJ Platform's PsiRecursiveElementVisitor: visitElement walks into every child.
package com.intellij.psi;

import org.jetbrains.annotations.NotNull;

public class PsiRecursiveElementVisitor extends PsiElementVisitor implements PsiRecursiveVisitor {
  @Override
  public void visitElement(@NotNull PsiElement element) {
    element.acceptChildren(this);
  }
}
