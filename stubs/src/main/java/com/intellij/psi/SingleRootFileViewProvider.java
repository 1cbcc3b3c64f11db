// Stand-in for the IntelliJ Platform's SingleRootFileViewProvider: a file with one PSI root (plain text when the language
// has no parser definition).
package com.intellij.psi;

import com.intellij.lang.Language;
import com.intellij.lang.LanguageParserDefinitions;
import com.intellij.lang.ParserDefinition;
import com.intellij.openapi.fileTypes.FileType;
import com.intellij.openapi.fileTypes.LanguageFileType;
import com.intellij.openapi.fileTypes.PlainTextLanguage;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.impl.source.PsiPlainTextFileImpl;
import com.intellij.testFramework.LightVirtualFile;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.Collections;
import java.util.Set;

/**
 * Holds one PSI root, built on the first getPsi call for the base language and then cached; any
 * other language gives null. A language without a parser definition gets a plain-text file.
 */
public class SingleRootFileViewProvider extends AbstractFileViewProvider {
  private final Language myBaseLanguage;
  private PsiFile myPsiFile;

  public SingleRootFileViewProvider(@NotNull PsiManager manager, @NotNull VirtualFile file, @NotNull Language language) {
    super(manager, file);
    myBaseLanguage = language;
  }

  /** The language of a file: a LightVirtualFile's own, else its file type's, else plain text. */
  public static @NotNull Language languageOf(@NotNull VirtualFile file) {
    if (file instanceof LightVirtualFile light && light.getLanguage() != null) return light.getLanguage();
    FileType type = file.getFileType();
    return type instanceof LanguageFileType languageType ? languageType.getLanguage() : PlainTextLanguage.INSTANCE;
  }

  @Override
  public @NotNull Language getBaseLanguage() {
    return myBaseLanguage;
  }

  @Override
  public @NotNull Set<Language> getLanguages() {
    return Collections.singleton(myBaseLanguage);
  }

  @Override
  public synchronized @Nullable PsiFile getPsi(@NotNull Language target) {
    if (target != myBaseLanguage) return null;
    if (myPsiFile == null) myPsiFile = createFile(target);
    return myPsiFile;
  }

  protected @NotNull PsiFile createFile(@NotNull Language language) {
    ParserDefinition definition = LanguageParserDefinitions.INSTANCE.forLanguage(language);
    return definition != null ? definition.createFile(this) : new PsiPlainTextFileImpl(this);
  }
}
