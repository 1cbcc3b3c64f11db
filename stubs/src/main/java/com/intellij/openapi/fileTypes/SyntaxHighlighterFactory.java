// Stand-in for the IntelliJ Platform's SyntaxHighlighterFactory: the syntax highlighter registered (lang.syntaxHighlighter) for a
// language, with base-language fallback, or for a file type through its language.
package com.intellij.openapi.fileTypes;

import com.intellij.lang.Language;
import com.intellij.lang.LanguageExtension;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;
import org.jetbrains.annotations.Nullable;

public final class SyntaxHighlighterFactory {
  private static final LanguageExtension<SyntaxHighlighter> HIGHLIGHTERS = new LanguageExtension<>("com.intellij.lang.syntaxHighlighter") {
  };

  public static @Nullable SyntaxHighlighter getSyntaxHighlighter(Language language, @Nullable Project project, @Nullable VirtualFile file) {
    return HIGHLIGHTERS.forLanguage(language);
  }

  public static @Nullable SyntaxHighlighter getSyntaxHighlighter(FileType fileType, @Nullable Project project, @Nullable VirtualFile file) {
    return fileType instanceof LanguageFileType languageFileType ? getSyntaxHighlighter(languageFileType.getLanguage(), project, file) : null;
  }
}
