// Stand-in for the Python plugin's PyFile: a Python file read plainly (top-level defs and assignments).
package com.jetbrains.python.psi;

import com.intellij.psi.PsiFile;
import org.jetbrains.annotations.Nullable;

public interface PyFile extends PyElement, PsiFile {
  @Nullable PyTargetExpression findTopLevelAttribute(String name);

  @Nullable PyFunction findTopLevelFunction(String name);
}
