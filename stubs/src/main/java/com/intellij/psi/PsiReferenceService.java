// Stand-in for the IntelliJ Platform's PsiReferenceService: holds the Hints passed to reference providers.
package com.intellij.psi;

public abstract class PsiReferenceService {
  public static class Hints {
    public static final Hints NO_HINTS = new Hints();
  }
}
