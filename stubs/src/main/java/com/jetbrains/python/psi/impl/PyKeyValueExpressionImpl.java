// Stand-in for the Python plugin's PyKeyValueExpressionImpl: one key: value entry of a dict literal.
package com.jetbrains.python.psi.impl;

import com.intellij.lang.ASTNode;
import com.intellij.psi.PsiElement;
import com.jetbrains.python.PyTokenTypes;
import com.jetbrains.python.psi.PyExpression;
import com.jetbrains.python.psi.PyKeyValueExpression;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class PyKeyValueExpressionImpl extends PyExpressionImpl implements PyKeyValueExpression {
  public PyKeyValueExpressionImpl(@NotNull ASTNode node) {
    super(node);
  }

  @Override
  public PyExpression getKey() {
    return findExpression(false);
  }

  @Override
  public @Nullable PyExpression getValue() {
    return findExpression(true);
  }

  private @Nullable PyExpression findExpression(boolean afterColon) {
    boolean seenColon = false;
    for (PsiElement e = getFirstChild(); e != null; e = e.getNextSibling()) {
      if (e.getNode().getElementType() == PyTokenTypes.COLON) seenColon = true;
      else if (seenColon == afterColon && e instanceof PyExpression expression) return expression;
    }
    return null;
  }
}
