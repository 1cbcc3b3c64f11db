/*
 * PSI node for the name of a Jinja2 test; each getReference call returns a new Jinja2TestReference
 * that resolves this name.
 */
package com.intellij.jinja.tags;

import com.intellij.jinja.psi.Jinja2ElementImpl;
import com.intellij.lang.ASTNode;
import com.intellij.psi.PsiReference;

import org.jetbrains.annotations.NotNull;

public class Jinja2TestName extends Jinja2ElementImpl {
  public Jinja2TestName(@NotNull ASTNode astNode) {
    super(astNode);
  }

  public String toString() {
    return "Jinja2TestName";
  }

  @Override
  public PsiReference getReference() {
    return new Jinja2TestReference(this);
  }
}
