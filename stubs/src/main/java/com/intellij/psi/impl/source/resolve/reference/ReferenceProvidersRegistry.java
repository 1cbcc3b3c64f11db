// Stand-in for the IntelliJ Platform's ReferenceProvidersRegistry: the references registered providers give; nothing registers any here.
package com.intellij.psi.impl.source.resolve.reference;

import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiReference;
import com.intellij.psi.PsiReferenceService;
import org.jetbrains.annotations.NotNull;

public final class ReferenceProvidersRegistry {
  public static PsiReference @NotNull [] getReferencesFromProviders(@NotNull PsiElement context) {
    return getReferencesFromProviders(context, PsiReferenceService.Hints.NO_HINTS);
  }

  public static PsiReference @NotNull [] getReferencesFromProviders(@NotNull PsiElement context, @NotNull PsiReferenceService.Hints hints) {
    return PsiReference.EMPTY_ARRAY; // no reference contributors exist in the stand-in host
  }
}
