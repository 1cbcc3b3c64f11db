/*
 * Maps an element, including one inside an injected fragment, to its Django template file by first
 * swapping an injected element for its injection host.
 */
package com.intellij.jinja.template.psi;

import com.intellij.jinja.template.DjangoTemplateLanguage;
import com.intellij.lang.injection.InjectedLanguageManager;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;
import com.intellij.psi.PsiLanguageInjectionHost;

import org.jetbrains.annotations.NotNull;

public final class Jinja2TemplatePsiUtil {
  @NotNull
  public static PsiFile getContainingFile(@NotNull PsiElement element) {
    element = getInjectedHostOrElement(element);
    final PsiFile containingFile = element.getContainingFile();
    return DjangoTemplateLanguage.getDjangoTemplateFile(containingFile);
  }

  public static PsiElement getInjectedHostOrElement(@NotNull PsiElement element) {
    final PsiLanguageInjectionHost host =
      InjectedLanguageManager.getInstance(element.getProject()).getInjectionHost(element);
    // An element with no injection host is returned unchanged.
    return host != null ? host : element;
  }
}
