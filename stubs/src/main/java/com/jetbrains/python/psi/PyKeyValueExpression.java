// Stand-in for the Python plugin's PyKeyValueExpression: one key: value entry of a dict literal.
package com.jetbrains.python.psi;

import org.jetbrains.annotations.Nullable;

public interface PyKeyValueExpression extends PyExpression {
  PyExpression getKey();

  @Nullable PyExpression getValue();
}
