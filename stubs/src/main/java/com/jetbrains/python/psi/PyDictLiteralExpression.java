// Stand-in for the Python plugin's PyDictLiteralExpression: a {key: value, ...} literal.
package com.jetbrains.python.psi;

import org.jetbrains.annotations.NotNull;

public interface PyDictLiteralExpression extends PyExpression {
  PyKeyValueExpression @NotNull [] getElements();
}
