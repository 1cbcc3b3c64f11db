// Stand-in for the Python plugin's PyReferenceExpressionImpl: a name, resolved to the top-level def or assignment of that name in its file.
package com.jetbrains.python.psi.impl;

import com.intellij.lang.ASTNode;
import com.intellij.openapi.util.TextRange;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiReference;
import com.intellij.util.IncorrectOperationException;
import com.jetbrains.python.PyTokenTypes;
import com.jetbrains.python.psi.PyFile;
import com.jetbrains.python.psi.PyReferenceExpression;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class PyReferenceExpressionImpl extends PyExpressionImpl implements PyReferenceExpression {
  public PyReferenceExpressionImpl(@NotNull ASTNode node) {
    super(node);
  }

  /** The last name: 'b' of 'a.b'. */
  public @NotNull PsiElement getNameElement() {
    PsiElement last = getLastChild();
    return last != null ? last : this;
  }

  public boolean isQualified() {
    return getNode().findChildByType(PyTokenTypes.DOT) != null;
  }

  @Override
  public @NotNull PsiReference getReference() {
    return new Reference();
  }

  @Override
  public String toString() {
    return "PyReferenceExpression('" + getText() + "')";
  }

  private final class Reference implements PsiReference {
    @Override
    public @NotNull PsiElement getElement() {
      return PyReferenceExpressionImpl.this;
    }

    @Override
    public @NotNull TextRange getRangeInElement() {
      int start = getNameElement().getTextRange().getStartOffset() - getTextRange().getStartOffset();
      return new TextRange(start, getTextLength());
    }

    /** Qualified names ('module.name') are not resolved: the stand-in reads one file only. */
    @Override
    public @Nullable PsiElement resolve() {
      if (isQualified() || !(getContainingFile() instanceof PyFile file)) return null;
      // Only this file's top-level defs and assignments are searched, whereas the plugin also
      // looks through enclosing scopes, imports and builtins.
      String name = getText();
      PsiElement function = file.findTopLevelFunction(name);
      return function != null ? function : file.findTopLevelAttribute(name);
    }

    @Override
    public @NotNull String getCanonicalText() {
      return getText();
    }

    @Override
    public PsiElement handleElementRename(@NotNull String newElementName) {
      // Renaming always throws in this stub, whereas the plugin's reference renames the name
      // element to the new name.
      throw new IncorrectOperationException();
    }

    @Override
    public PsiElement bindToElement(@NotNull PsiElement element) {
      throw new IncorrectOperationException();
    }

    @Override
    public boolean isReferenceTo(@NotNull PsiElement element) {
      return element == resolve();
    }

    @Override
    public boolean isSoft() {
      return false;
    }
  }
}
