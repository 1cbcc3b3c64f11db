/*
 * Builds a Jinja2FileViewProvider for each file the platform hands it; the editor highlighter
 * later asks that provider class for the file's template data language.
 */
package com.intellij.jinja;

import com.intellij.lang.Language;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.FileViewProvider;
import com.intellij.psi.FileViewProviderFactory;
import com.intellij.psi.PsiManager;

import org.jetbrains.annotations.NotNull;

public class Jinja2FileViewProviderFactory implements FileViewProviderFactory {
    @NotNull
    public FileViewProvider createFileViewProvider(@NotNull final VirtualFile virtualFile, final Language language,
                                                   @NotNull final PsiManager psiManager, final boolean eventSystemEnabled) {
        // The requested language argument is not used: the provider is built only from the
        // manager, the file and the event flag.
        return new Jinja2FileViewProvider(psiManager, virtualFile, eventSystemEnabled);
    }
}
