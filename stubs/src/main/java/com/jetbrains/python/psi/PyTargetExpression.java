// Stand-in for the Python plugin's PyTargetExpression: the name assigned by a top-level NAME = value statement.
package com.jetbrains.python.psi;

import com.intellij.psi.PsiNamedElement;
import org.jetbrains.annotations.Nullable;

public interface PyTargetExpression extends PyExpression, PsiNamedElement {
  @Nullable PyExpression findAssignedValue();
}
