// Stand-in for the IntelliJ Platform's UseScopeEnlarger: widens an element's use scope (EP com.intellij.useScopeEnlarger).
package com.intellij.psi.search;

import com.intellij.psi.PsiElement;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class UseScopeEnlarger {
  public abstract @Nullable SearchScope getAdditionalUseScope(@NotNull PsiElement element);
}
