package com.intellij.jinja;

import com.intellij.jinja.template.DjangoTemplateFileViewProvider;
import com.intellij.lang.Language;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.MultiplePsiFilesPerDocumentFileViewProvider;
import com.intellij.psi.PsiManager;

import org.jetbrains.annotations.NotNull;

/**
 * View provider of Jinja2 files: the Jinja2 template tree plus the template data tree.
 * The data language comes from the inherited {@code getTemplateDataLanguage(VirtualFile, Project)}.
 */
public class Jinja2FileViewProvider extends DjangoTemplateFileViewProvider {
    /**
     * Public entry point. The template data language is looked up for the file.
     */
    public Jinja2FileViewProvider(PsiManager manager, VirtualFile virtualFile, boolean eventSystemEnabled) {
        super(manager, virtualFile, eventSystemEnabled, Jinja2Language.INSTANCE);
    }

    /**
     * Used only for clones, so that a copy keeps the data language it was given.
     */
    private Jinja2FileViewProvider(PsiManager manager, VirtualFile virtualFile, boolean eventSystemEnabled, Language dataLanguage) {
        super(manager, virtualFile, eventSystemEnabled, Jinja2Language.INSTANCE, dataLanguage);
    }

    /**
     * The clone has events off and reuses the current data language instead of looking it up again
     * for the new file.
     */
    @Override
    @NotNull
    protected MultiplePsiFilesPerDocumentFileViewProvider cloneInner(@NotNull VirtualFile virtualFile) {
        return new Jinja2FileViewProvider(getManager(), virtualFile, false, getTemplateDataLanguage());
    }
}
