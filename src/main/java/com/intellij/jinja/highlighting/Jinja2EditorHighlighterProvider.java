/*
 * Supplies the editor highlighter for Jinja2 files, building one from the colour scheme, project
 * and file, and always pairing it with the Jinja2 language rather than a language taken from the
 * file.
 */
package com.intellij.jinja.highlighting;

import com.intellij.jinja.Jinja2Language;
import com.intellij.openapi.editor.colors.EditorColorsScheme;
import com.intellij.openapi.editor.highlighter.EditorHighlighter;
import com.intellij.openapi.fileTypes.EditorHighlighterProvider;
import com.intellij.openapi.fileTypes.FileType;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class Jinja2EditorHighlighterProvider implements EditorHighlighterProvider {
    @Override
    public EditorHighlighter getEditorHighlighter(@Nullable final Project project,
                                                  @NotNull final FileType fileType,
                                                  @Nullable final VirtualFile virtualFile,
                                                  @NotNull final EditorColorsScheme colors) {
        // A fresh highlighter is made on each request; project and virtualFile are passed on as
        // they come, even when null, as their annotations allow.
        return new Jinja2EditorHighlighter(colors, project, virtualFile, Jinja2Language.INSTANCE);
    }
}
