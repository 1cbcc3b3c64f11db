/*
 * Callback that receives each declared variable name with its target element and type source. Its
 * getTargetName may return null.
 */
package com.intellij.jinja.template.psi;

import com.intellij.psi.PsiElement;

import org.jetbrains.annotations.Nullable;

public interface VariableDeclarationProcessor {
  boolean processVariableDeclaration(String variableName, PsiElement target, PyTypeComputable typeComputable);

  @Nullable
  String getTargetName();
}
