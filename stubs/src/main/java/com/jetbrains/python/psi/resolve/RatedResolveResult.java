// Stand-in for the Python plugin's RatedResolveResult: a resolved element with a rate.
package com.jetbrains.python.psi.resolve;

import com.intellij.psi.PsiElement;
import org.jetbrains.annotations.Nullable;

public class RatedResolveResult {
  public RatedResolveResult(int rate, @Nullable PsiElement element) {
  }
}
