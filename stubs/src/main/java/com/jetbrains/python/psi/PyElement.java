// Stand-in for the Python plugin's PyElement: any element of a Python file.
package com.jetbrains.python.psi;

import com.intellij.psi.PsiElement;

public interface PyElement extends PsiElement {
}
