// Stand-in for the IntelliJ Platform's LanguageSubstitutors: substitutors per language (EP com.intellij.lang.substitutor).
package com.intellij.psi;

import com.intellij.lang.LanguageExtension;
import org.jetbrains.annotations.NotNull;

public final class LanguageSubstitutors extends LanguageExtension<LanguageSubstitutor> {
  private static final LanguageSubstitutors INSTANCE = new LanguageSubstitutors();

  private LanguageSubstitutors() {
    super("com.intellij.lang.substitutor");
  }

  public static @NotNull LanguageSubstitutors getInstance() {
    return INSTANCE;
  }
}
