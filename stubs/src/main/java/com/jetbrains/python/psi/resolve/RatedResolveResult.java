// Stand-in for the Python plugin's RatedResolveResult: a resolved element with a rate.
package com.jetbrains.python.psi.resolve;

import com.intellij.psi.PsiElement;
import org.jetbrains.annotations.Nullable;

public class RatedResolveResult {
  private final int myRate;
  private final @Nullable PsiElement myElement;

  public RatedResolveResult(int rate, @Nullable PsiElement element) {
    myRate = rate;
    myElement = element;
  }

  public int getRate() {
    return myRate;
  }

  public @Nullable PsiElement getElement() {
    return myElement;
  }
}
