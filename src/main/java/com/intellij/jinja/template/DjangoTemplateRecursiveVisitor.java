package com.intellij.jinja.template;

import com.intellij.jinja.psi.Jinja2TemplateVisitor;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiRecursiveVisitor;

import org.jetbrains.annotations.NotNull;

/**
 * Walks the whole template tree: every element visits its children.
 */
public class DjangoTemplateRecursiveVisitor extends Jinja2TemplateVisitor implements PsiRecursiveVisitor {
  @Override
  public void visitElement(@NotNull PsiElement element) {
    // Subclasses that override visitElement must call super, or children are not visited.
    element.acceptChildren(this);
  }
}
