// Stand-in for the IntelliJ Platform's PsiComment: a comment leaf.
package com.intellij.psi;

public interface PsiComment extends PsiElement {
}
