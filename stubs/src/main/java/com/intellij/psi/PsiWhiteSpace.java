// Stand-in for the IntelliJ Platform's PsiWhiteSpace: a whitespace leaf.
package com.intellij.psi;

public interface PsiWhiteSpace extends PsiElement {
}
