// Stand-in for the IntelliJ Platform's UseScopeEnlarger: widens an element's use scope (EP com.intellij.useScopeEnlarger).
package com.intellij.psi.search;

import com.intellij.openapi.extensions.ExtensionPointName;
import com.intellij.psi.PsiElement;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class UseScopeEnlarger {
  public static final ExtensionPointName<UseScopeEnlarger> EP_NAME = new ExtensionPointName<>("com.intellij.useScopeEnlarger");

  public abstract @Nullable SearchScope getAdditionalUseScope(@NotNull PsiElement element);
}
