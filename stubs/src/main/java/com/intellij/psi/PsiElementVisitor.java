// Stand-in for the IntelliJ Platform's PsiElementVisitor: the visitor PSI accept() calls; the specific visits fall back to visitElement.
package com.intellij.psi;

import com.intellij.psi.templateLanguages.OuterLanguageElement;
import org.jetbrains.annotations.NotNull;

public class PsiElementVisitor {
  public void visitElement(@NotNull PsiElement element) {
  }

  public void visitFile(@NotNull PsiFile file) {
    visitElement(file);
  }

  public void visitDirectory(@NotNull PsiDirectory dir) {
    visitElement(dir);
  }

  public void visitWhiteSpace(@NotNull PsiWhiteSpace space) {
    visitElement(space);
  }

  public void visitComment(@NotNull PsiComment comment) {
    visitElement(comment);
  }

  public void visitErrorElement(@NotNull PsiErrorElement element) {
    visitElement(element);
  }

  public void visitOuterLanguageElement(@NotNull OuterLanguageElement element) {
    visitElement(element);
  }
}
