package com.intellij.jinja.template;

import com.intellij.lang.Language;
import com.intellij.psi.FileViewProvider;
import com.intellij.psi.PsiFile;
import com.intellij.psi.templateLanguages.TemplateLanguageFileViewProvider;

import org.jetbrains.annotations.NotNull;

/**
 * Base language of template files; its single instance is used by
 * DjangoTemplateFileProviderFactory and for temporary template files.
 */
public final class DjangoTemplateLanguage extends Language {
  public static final DjangoTemplateLanguage INSTANCE = new DjangoTemplateLanguage();

  private DjangoTemplateLanguage() {
    super("DjangoTemplate");
  }

  /**
   * The template tree (base language root) of the file's view provider, whichever template language it has; else the file itself.
   */
  @NotNull
  public static PsiFile getDjangoTemplateFile(@NotNull PsiFile file) {
    final FileViewProvider viewProvider = file.getViewProvider();
    if (viewProvider instanceof TemplateLanguageFileViewProvider) {
      final PsiFile templateFile = viewProvider.getPsi(viewProvider.getBaseLanguage());
      if (templateFile != null) {
        return templateFile;
      }
    }
    return file;
  }
}
