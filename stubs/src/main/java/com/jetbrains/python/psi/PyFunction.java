// Stand-in for the Python plugin's PyFunction: a top-level def.
package com.jetbrains.python.psi;

import com.intellij.psi.PsiNamedElement;

public interface PyFunction extends PyElement, PsiNamedElement {
}
