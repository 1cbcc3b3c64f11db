// Stand-in for the IntelliJ Platform's PsiRecursiveVisitor: marks a visitor that walks whole subtrees.
package com.intellij.psi;

public interface PsiRecursiveVisitor {
}
