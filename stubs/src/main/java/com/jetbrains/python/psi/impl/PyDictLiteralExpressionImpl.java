// Stand-in for the Python plugin's PyDictLiteralExpressionImpl: a {key: value, ...} literal.
package com.jetbrains.python.psi.impl;

import com.intellij.lang.ASTNode;
import com.intellij.psi.util.PsiTreeUtil;
import com.jetbrains.python.psi.PyDictLiteralExpression;
import com.jetbrains.python.psi.PyKeyValueExpression;
import org.jetbrains.annotations.NotNull;

public class PyDictLiteralExpressionImpl extends PyExpressionImpl implements PyDictLiteralExpression {
  public PyDictLiteralExpressionImpl(@NotNull ASTNode node) {
    super(node);
  }

  @Override
  public PyKeyValueExpression @NotNull [] getElements() {
    PyKeyValueExpression[] elements = PsiTreeUtil.getChildrenOfType(this, PyKeyValueExpression.class);
    return elements != null ? elements : new PyKeyValueExpression[0];
  }
}
