// Stand-in for the IntelliJ Platform's Annotator: called for every PSI element of a file to add annotations (EP annotator).
package com.intellij.lang.annotation;

import com.intellij.psi.PsiElement;
import org.jetbrains.annotations.NotNull;

public interface Annotator {
  void annotate(@NotNull PsiElement element, @NotNull AnnotationHolder holder);
}
