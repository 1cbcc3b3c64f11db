/*
 * Shared base for import-like tags whose first direct string-literal child is a template path. It
 * supplies file references for that literal only, built by the project's Jinja2 customization.
 */
package com.intellij.jinja.tags;

import com.intellij.jinja.psi.Jinja2StringLiteral;
import com.intellij.jinja.ref.Jinja2ReferenceProvidingTag;
import com.intellij.jinja.template.Jinja2Customization;
import com.intellij.jinja.template.Jinja2CustomizationUtil;
import com.intellij.lang.ASTNode;
import com.intellij.psi.PsiReference;
import com.intellij.psi.util.PsiTreeUtil;

import org.jetbrains.annotations.Nullable;

public abstract class Jinja2ImportTagBase extends Jinja2Tag implements Jinja2ReferenceProvidingTag {
  public Jinja2ImportTagBase(ASTNode astNode) {
    super(astNode);
  }

  public PsiReference[] getStringLiteralReferences(Jinja2StringLiteral djangoStringLiteral) {
    Jinja2StringLiteral literal = getFileReferenceLiteral();
    // The identity comparison restricts path references to the tag's own path literal; any other
    // string literal inside the tag gets none.
    if (literal != null && literal == djangoStringLiteral) {
      Jinja2Customization jinja2Customization = Jinja2CustomizationUtil.INSTANCE.getJinja2CustomizationProvider(djangoStringLiteral.getProject());
      return jinja2Customization.getTemplateReferenceSetProvider(djangoStringLiteral).getAllReferences();
    }
    return PsiReference.EMPTY_ARRAY;
  }

  @Nullable
  public Jinja2StringLiteral getFileReferenceLiteral() {
    // Returns the first direct child literal only; literals nested deeper are not considered.
    return PsiTreeUtil.getChildOfType(this, Jinja2StringLiteral.class);
  }
}
