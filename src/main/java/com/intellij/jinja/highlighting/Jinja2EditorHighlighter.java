/*
 * Editor highlighter for Jinja2 files that picks the file type used to colour the template's data
 * text from the language configured for the file. When that lookup can't be made or yields
 * nothing, it uses the parent class's choice.
 */
package com.intellij.jinja.highlighting;

import com.intellij.jinja.Jinja2FileViewProvider;
import com.intellij.jinja.template.highlighting.DjangoTemplateEditorHighlighter;
import com.intellij.lang.Language;
import com.intellij.openapi.editor.colors.EditorColorsScheme;
import com.intellij.openapi.fileTypes.FileType;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

final class Jinja2EditorHighlighter extends DjangoTemplateEditorHighlighter {
    Jinja2EditorHighlighter(@NotNull final EditorColorsScheme colors,
                            @Nullable final Project project,
                            @Nullable final VirtualFile virtualFile,
                            @NotNull final Language templateLanguage) {
        super(colors, project, virtualFile, templateLanguage);
    }

    @Override
    @Nullable
    protected FileType getTemplateFileType() {
        // The configured language can only be looked up with both a file and a project; a
        // highlighter built without either goes straight to the fallback.
        if (myFile != null && myProject != null) {
            FileType type = Jinja2FileViewProvider.getTemplateDataLanguage(myFile, myProject).getAssociatedFileType();
            // A language with no associated file type also falls through to the parent's default.
            if (type != null) {
                return type;
            }
        }
        return super.getTemplateFileType();
    }
}
