/*
 * Tag that feeds its declared variables to a processor and computes types.
 */
package com.intellij.jinja.template.psi;

import com.intellij.psi.PsiElement;

public interface VariableDeclaringTag extends PsiElement, PyTypeComputable {
  boolean processVariableDeclarations(VariableDeclarationProcessor processor, boolean deep);
}
