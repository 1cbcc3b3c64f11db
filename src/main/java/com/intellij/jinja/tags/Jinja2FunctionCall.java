/*
 * Represents a call expression in a Jinja2 template's PSI tree. Its references come from the
 * platform's registered reference providers, and the called name is found by searching its subtree
 * for a variable reference.
 */
package com.intellij.jinja.tags;

import com.intellij.jinja.psi.Jinja2ElementImpl;
import com.intellij.jinja.template.psi.impl.Jinja2VariableReferenceImpl;
import com.intellij.lang.ASTNode;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiReference;
import com.intellij.psi.impl.source.resolve.reference.ReferenceProvidersRegistry;
import com.intellij.psi.util.PsiTreeUtil;
import com.intellij.template.lang.core.templateLanguages.psi.TemplateFunctionCall;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class Jinja2FunctionCall extends Jinja2ElementImpl implements TemplateFunctionCall {
  public Jinja2FunctionCall(@NotNull ASTNode astNode) {
    super(astNode);
  }

  @NotNull
  @Override
  public PsiReference[] getReferences() {
    return ReferenceProvidersRegistry.getReferencesFromProviders(this);
  }

  @Nullable
  public PsiElement getCallee() {
    // Searches all descendants, not only direct children, and returns the first variable reference
    // in tree order, or null when there is none.
    return PsiTreeUtil.findChildOfType(this, Jinja2VariableReferenceImpl.class);
  }
}
