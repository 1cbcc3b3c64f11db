// Stand-in for the IntelliJ Platform's TemplateLanguageFileViewProvider: a view provider with a template and a data language.
package com.intellij.psi.templateLanguages;

import com.intellij.lang.Language;
import com.intellij.psi.FileViewProvider;
import org.jetbrains.annotations.NotNull;

public interface TemplateLanguageFileViewProvider extends FileViewProvider {
  @NotNull Language getTemplateDataLanguage();
}
