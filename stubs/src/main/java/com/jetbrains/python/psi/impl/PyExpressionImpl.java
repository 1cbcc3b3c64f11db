// Stand-in for the Python plugin's PyExpressionImpl: PSI of a Python expression the plain parser does not break down.
package com.jetbrains.python.psi.impl;

import com.intellij.lang.ASTNode;
import com.jetbrains.python.psi.PyExpression;
import org.jetbrains.annotations.NotNull;

public class PyExpressionImpl extends PyElementImpl implements PyExpression {
  public PyExpressionImpl(@NotNull ASTNode node) {
    super(node);
  }
}
