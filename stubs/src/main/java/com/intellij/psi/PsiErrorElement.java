// Stand-in for the IntelliJ Platform's PsiErrorElement: a syntax error node with its message.
package com.intellij.psi;

import org.jetbrains.annotations.NotNull;

public interface PsiErrorElement extends PsiElement {
  @NotNull String getErrorDescription();
}
