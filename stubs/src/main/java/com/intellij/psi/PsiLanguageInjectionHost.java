// Stand-in for the IntelliJ Platform's PsiLanguageInjectionHost: an element that could host an injected language.
package com.intellij.psi;

public interface PsiLanguageInjectionHost extends PsiElement {
}
