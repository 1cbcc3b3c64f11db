/*
 * Creates the view provider for template files, always a DjangoTemplateFileViewProvider built with
 * DjangoTemplateLanguage.INSTANCE. The language argument is not used, so every file gets the same
 * setup.
 */
package com.intellij.jinja.template;

import com.intellij.lang.Language;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.FileViewProvider;
import com.intellij.psi.FileViewProviderFactory;
import com.intellij.psi.PsiManager;

import org.jetbrains.annotations.NotNull;

public final class DjangoTemplateFileProviderFactory implements FileViewProviderFactory {
  @NotNull
  @Override
  public FileViewProvider createFileViewProvider(@NotNull final VirtualFile virtualFile, final Language language, @NotNull final PsiManager psiManager, final boolean eventSystemEnabled) {
    return new DjangoTemplateFileViewProvider(psiManager, virtualFile, eventSystemEnabled, DjangoTemplateLanguage.INSTANCE);
  }


}
