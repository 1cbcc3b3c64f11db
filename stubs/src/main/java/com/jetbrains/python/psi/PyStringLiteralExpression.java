// Stand-in for the Python plugin's PyStringLiteralExpression: one or more adjacent string literals.
package com.jetbrains.python.psi;

import org.jetbrains.annotations.NotNull;

public interface PyStringLiteralExpression extends PyExpression {
  @NotNull String getStringValue();
}
