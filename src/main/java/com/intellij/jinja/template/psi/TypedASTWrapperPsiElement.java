/*
 * AST-wrapping PSI element whose toString appends the node's element type, such as
 * "ASTWrapperPsiElement:IF_TAG", so tree dumps show each node's type.
 */
package com.intellij.jinja.template.psi;

import com.intellij.extapi.psi.ASTWrapperPsiElement;
import com.intellij.lang.ASTNode;

import org.jetbrains.annotations.NotNull;

public class TypedASTWrapperPsiElement extends ASTWrapperPsiElement {
  public TypedASTWrapperPsiElement(@NotNull final ASTNode node) {
    super(node);
  }

  @Override
  public String toString() {
    return "ASTWrapperPsiElement:" + getNode().getElementType().toString();
  }
}
