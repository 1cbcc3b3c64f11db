// Stand-in for the IntelliJ Platform's PsiNamedElement: a PSI element with a name that can be renamed.
package com.intellij.psi;

import com.intellij.util.IncorrectOperationException;
import org.jetbrains.annotations.NonNls;
import org.jetbrains.annotations.NotNull;

public interface PsiNamedElement extends PsiElement {
  String getName();

  PsiElement setName(@NonNls @NotNull String name) throws IncorrectOperationException;
}
