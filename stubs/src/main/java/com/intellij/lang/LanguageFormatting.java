// Stand-in for the IntelliJ Platform's LanguageFormatting: the formatting model builders registered per language (EP com.intellij.lang.formatter).
package com.intellij.lang;

import com.intellij.formatting.FormattingModelBuilder;

public final class LanguageFormatting extends LanguageExtension<FormattingModelBuilder> {
  public static final LanguageFormatting INSTANCE = new LanguageFormatting();

  private LanguageFormatting() {
    super("com.intellij.lang.formatter");
  }
}
