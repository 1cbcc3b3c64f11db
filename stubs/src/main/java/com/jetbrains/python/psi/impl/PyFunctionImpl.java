// Stand-in for the Python plugin's PyFunctionImpl: a top-level def, named by the identifier after 'def'.
package com.jetbrains.python.psi.impl;

import com.intellij.lang.ASTNode;
import com.intellij.psi.PsiElement;
import com.intellij.util.IncorrectOperationException;
import com.jetbrains.python.PyTokenTypes;
import com.jetbrains.python.psi.PyFunction;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class PyFunctionImpl extends PyElementImpl implements PyFunction {
  public PyFunctionImpl(@NotNull ASTNode node) {
    super(node);
  }

  public @Nullable PsiElement getNameIdentifier() {
    ASTNode name = getNode().findChildByType(PyTokenTypes.IDENTIFIER);
    return name != null ? name.getPsi() : null;
  }

  @Override
  public @Nullable String getName() {
    PsiElement name = getNameIdentifier();
    return name != null ? name.getText() : null;
  }

  @Override
  public PsiElement setName(@NotNull String name) throws IncorrectOperationException {
    // Renaming always throws here, whereas the Python plugin's PyFunctionImpl replaces the name
    // identifier with the new name.
    throw new IncorrectOperationException();
  }

  @Override
  public int getTextOffset() {
    PsiElement name = getNameIdentifier();
    return name != null ? name.getTextRange().getStartOffset() : super.getTextOffset();
  }

  @Override
  public String toString() {
    return "PyFunction('" + getName() + "')";
  }
}
