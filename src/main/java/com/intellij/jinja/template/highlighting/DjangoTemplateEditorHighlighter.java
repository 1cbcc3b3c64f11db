/*
 * Provides a layered editor highlighter for template files: the template language's own
 * highlighter lexes the whole text, and the contents of TEMPLATE_CHARACTERS tokens are lexed again
 * by the highlighter of an outer file type. That outer type comes from the constructor argument if
 * given. Otherwise it comes from the project's template data language mapping for the file, or
 * else from the file's own type, where HTML replaces a type whose language is the template
 * language itself. With no project or file, no outer layer is registered.
 */
package com.intellij.jinja.template.highlighting;

import com.intellij.ide.highlighter.HtmlFileType;
import com.intellij.jinja.template.parsing.DjangoTemplateTokenTypes;
import com.intellij.lang.Language;
import com.intellij.openapi.editor.colors.EditorColorsScheme;
import com.intellij.openapi.editor.ex.util.LayerDescriptor;
import com.intellij.openapi.editor.ex.util.LayeredLexerEditorHighlighter;
import com.intellij.openapi.fileTypes.FileType;
import com.intellij.openapi.fileTypes.LanguageFileType;
import com.intellij.openapi.fileTypes.SyntaxHighlighter;
import com.intellij.openapi.fileTypes.SyntaxHighlighterFactory;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.templateLanguages.TemplateDataHighlighterWrapper;
import com.intellij.psi.templateLanguages.TemplateDataLanguageMappings;

import java.util.Objects;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class DjangoTemplateEditorHighlighter extends LayeredLexerEditorHighlighter {
  protected final Project myProject;
  protected final VirtualFile myFile;
  private final Language myTemplateLanguage;

  public DjangoTemplateEditorHighlighter(@NotNull EditorColorsScheme scheme, @Nullable Project project, @Nullable VirtualFile virtualFile, @NotNull Language templateLanguage) {
    // Passing null makes the outer file type come from the file's mapping or type.
    this(scheme, project, virtualFile, templateLanguage, null);
  }

  public DjangoTemplateEditorHighlighter(@NotNull EditorColorsScheme scheme, @Nullable Project project, @Nullable VirtualFile virtualFile, @NotNull Language templateLanguage, @Nullable FileType templateFileType) {
    super(SyntaxHighlighterFactory.getSyntaxHighlighter(templateLanguage, project, virtualFile), scheme);
    myProject = project;
    myFile = virtualFile;
    myTemplateLanguage = templateLanguage;

    // The fields assigned just above must be set first, because the fallback reads them through
    // the overridable getTemplateFileType.
    templateFileType = templateFileType != null ? templateFileType : getTemplateFileType();
    if (templateFileType != null) {
      // Throws NullPointerException if the factory gives no highlighter for the resolved type.
      SyntaxHighlighter outerHighlighter = Objects.requireNonNull(SyntaxHighlighterFactory.getSyntaxHighlighter(templateFileType, project, virtualFile));
      // Text inside template data tokens is re-lexed and colored by the outer highlighter, wrapped
      // for template data.
      this.registerLayer(DjangoTemplateTokenTypes.TEMPLATE_CHARACTERS, new LayerDescriptor(new TemplateDataHighlighterWrapper(outerHighlighter), ""));
    }

  }

  /**
   * Runs inside the superclass constructor, so an override in a subclass sees that subclass's own
   * fields still uninitialized.
   */
  @Nullable
  protected FileType getTemplateFileType() {
    return getTemplateFileType(myProject, myFile, myTemplateLanguage);
  }

  @Nullable
  private static FileType getTemplateFileType(@Nullable Project project, @Nullable VirtualFile virtualFile, @NotNull Language baseLanguage) {
    if (project != null && virtualFile != null) {
      // An explicit per-file template data language mapping wins over the file's own type.
      Language language = TemplateDataLanguageMappings.getInstance(project).getMapping(virtualFile);
      if (language != null) {
        return language.getAssociatedFileType();
      } else {
        // The cast assumes the file type is a LanguageFileType; any other type throws
        // ClassCastException.
        LanguageFileType fileType = (LanguageFileType)virtualFile.getFileType();
        // A file typed as the template language has no other outer language, so HTML is assumed.
        return fileType.getLanguage() == baseLanguage ? HtmlFileType.INSTANCE : fileType;
      }
    } else {
      return null;
    }
  }
}
