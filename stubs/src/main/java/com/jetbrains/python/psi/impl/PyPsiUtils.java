// Stand-in for the Python plugin's PyPsiUtils: the value of a string literal expression.
package com.jetbrains.python.psi.impl;

import com.jetbrains.python.psi.PyExpression;
import com.jetbrains.python.psi.PyStringLiteralExpression;
import org.jetbrains.annotations.Nullable;

public final class PyPsiUtils {
  public static @Nullable String strValue(@Nullable PyExpression expression) {
    return expression instanceof PyStringLiteralExpression string ? string.getStringValue() : null;
  }
}
