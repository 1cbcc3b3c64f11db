// Stand-in for the Python plugin's PyFileImpl: a Python file; finds its top-level defs and assignments.
package com.jetbrains.python.psi.impl;

import com.intellij.openapi.fileTypes.FileType;
import com.intellij.psi.FileViewProvider;
import com.intellij.psi.PsiElement;
import com.intellij.psi.impl.source.PsiFileImpl;
import com.intellij.psi.util.PsiTreeUtil;
import com.jetbrains.python.PyElementTypes;
import com.jetbrains.python.PythonFileType;
import com.jetbrains.python.psi.PyFile;
import com.jetbrains.python.psi.PyFunction;
import com.jetbrains.python.psi.PyTargetExpression;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class PyFileImpl extends PsiFileImpl implements PyFile {
  public PyFileImpl(@NotNull FileViewProvider viewProvider) {
    super(PyElementTypes.FILE, PyElementTypes.FILE, viewProvider);
  }

  @Override
  public @NotNull FileType getFileType() {
    return PythonFileType.INSTANCE;
  }

  /** The target of the first top-level NAME = value statement for that name. */
  @Override
  public @Nullable PyTargetExpression findTopLevelAttribute(String name) {
    for (PsiElement e = getFirstChild(); e != null; e = e.getNextSibling()) {
      PyTargetExpression target = e.getNode().getElementType() == PyElementTypes.ASSIGNMENT_STATEMENT
                                  ? PsiTreeUtil.getChildOfType(e, PyTargetExpression.class) : null;
      if (target != null && name.equals(target.getName())) return target;
    }
    return null;
  }

  /** The first top-level def of that name. */
  @Override
  public @Nullable PyFunction findTopLevelFunction(String name) {
    for (PsiElement e = getFirstChild(); e != null; e = e.getNextSibling()) {
      if (e instanceof PyFunction function && name.equals(function.getName())) return function;
    }
    return null;
  }

  @Override
  public String toString() {
    return "PyFile:" + getName();
  }
}
