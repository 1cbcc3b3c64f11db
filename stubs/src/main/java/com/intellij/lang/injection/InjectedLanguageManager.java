// Stand-in for the IntelliJ Platform's InjectedLanguageManager: there are no injected languages here, so no element has an injection host.
package com.intellij.lang.injection;

import com.intellij.openapi.project.Project;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiLanguageInjectionHost;
import org.jetbrains.annotations.Nullable;

public class InjectedLanguageManager {
  private static final InjectedLanguageManager INSTANCE = new InjectedLanguageManager();

  public static InjectedLanguageManager getInstance(Project project) {
    return INSTANCE;
  }

  public @Nullable PsiLanguageInjectionHost getInjectionHost(PsiElement element) {
    return null;
  }
}
