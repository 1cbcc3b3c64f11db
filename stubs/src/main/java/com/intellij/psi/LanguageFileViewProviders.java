// Stand-in for the IntelliJ Platform's LanguageFileViewProviders: view provider factories per language.
package com.intellij.psi;

import com.intellij.lang.LanguageExtension;

public final class LanguageFileViewProviders extends LanguageExtension<FileViewProviderFactory> {
  public static final LanguageFileViewProviders INSTANCE = new LanguageFileViewProviders();

  private LanguageFileViewProviders() {
    super("com.intellij.lang.fileViewProviderFactory");
  }
}
