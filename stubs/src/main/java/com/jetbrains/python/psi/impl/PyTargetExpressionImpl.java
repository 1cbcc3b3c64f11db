// Stand-in for the Python plugin's PyTargetExpressionImpl: the name of a top-level assignment; also the iteration type helper.
package com.jetbrains.python.psi.impl;

import com.intellij.lang.ASTNode;
import com.intellij.psi.PsiElement;
import com.intellij.util.IncorrectOperationException;
import com.jetbrains.python.PyTokenTypes;
import com.jetbrains.python.psi.PyExpression;
import com.jetbrains.python.psi.PyTargetExpression;
import com.jetbrains.python.psi.types.PyCollectionType;
import com.jetbrains.python.psi.types.PyType;
import com.jetbrains.python.psi.types.TypeEvalContext;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class PyTargetExpressionImpl extends PyExpressionImpl implements PyTargetExpression {
  public PyTargetExpressionImpl(@NotNull ASTNode node) {
    super(node);
  }

  @Override
  public String getName() {
    return getText();
  }

  @Override
  public PsiElement setName(@NotNull String name) throws IncorrectOperationException {
    throw new IncorrectOperationException();
  }

  /** The first expression after '=' in the enclosing assignment statement. */
  @Override
  public @Nullable PyExpression findAssignedValue() {
    boolean afterEq = false;
    for (PsiElement e = getNextSibling(); e != null; e = e.getNextSibling()) {
      if (afterEq && e instanceof PyExpression expression) return expression;
      if (e.getNode().getElementType() == PyTokenTypes.EQ) afterEq = true;
    }
    return null;
  }

  /** No type inference: the item type of a collection type, else null. */
  public static @Nullable PyType getIterationType(@Nullable PyType iterableType, @Nullable PyExpression source,
                                                  @NotNull PsiElement anchor, @NotNull TypeEvalContext context) {
    return iterableType instanceof PyCollectionType collectionType ? collectionType.getIteratedItemType() : null;
  }

  @Override
  public String toString() {
    return "PyTargetExpression('" + getName() + "')";
  }
}
