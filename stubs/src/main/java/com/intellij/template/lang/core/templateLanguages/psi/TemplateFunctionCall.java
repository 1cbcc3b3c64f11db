// Stand-in for the template-languages core's TemplateFunctionCall: a call expression in a template language.
package com.intellij.template.lang.core.templateLanguages.psi;

import com.intellij.psi.PsiElement;
import org.jetbrains.annotations.Nullable;

public interface TemplateFunctionCall extends PsiElement {
  @Nullable PsiElement getCallee();
}
