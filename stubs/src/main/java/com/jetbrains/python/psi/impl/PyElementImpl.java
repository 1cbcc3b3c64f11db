// Stand-in for the Python plugin's PyElementImpl: PSI of a Python node with no more specific class (e.g. an assignment statement).
package com.jetbrains.python.psi.impl;

import com.intellij.extapi.psi.ASTWrapperPsiElement;
import com.intellij.lang.ASTNode;
import com.jetbrains.python.psi.PyElement;
import org.jetbrains.annotations.NotNull;

public class PyElementImpl extends ASTWrapperPsiElement implements PyElement {
  public PyElementImpl(@NotNull ASTNode node) {
    super(node);
  }

  @Override
  public String toString() {
    return getClass().getSimpleName().replace("Impl", "") + "(" + getNode().getElementType() + ")";
  }
}
