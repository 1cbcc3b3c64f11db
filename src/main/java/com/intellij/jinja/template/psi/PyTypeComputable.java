/*
 * Supplies a Python type for a variable, or null when none is known.
 */
package com.intellij.jinja.template.psi;

import com.jetbrains.python.psi.types.PyType;

import org.jetbrains.annotations.Nullable;

public interface PyTypeComputable {
  @Nullable
  PyType computeVariableType();
}
