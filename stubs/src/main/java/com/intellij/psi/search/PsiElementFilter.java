// Stand-in for the IntelliJ Platform's PsiElementFilter: a predicate over PSI elements (PsiTreeUtil.collectElements).
package com.intellij.psi.search;

import com.intellij.psi.PsiElement;
import org.jetbrains.annotations.NotNull;

@FunctionalInterface
public interface PsiElementFilter {
  boolean isAccepted(@NotNull PsiElement element);
}
