// Stand-in for the IntelliJ Platform's MultiplePsiFilesPerDocumentFileViewProvider: one PSI root per language of
// getLanguages(), each made once by createFile(lang) over the same text and offsets.
package com.intellij.psi;

import com.intellij.lang.Language;
import com.intellij.lang.LanguageParserDefinitions;
import com.intellij.lang.ParserDefinition;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.impl.source.PsiFileImpl;
import com.intellij.psi.tree.IElementType;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public abstract class MultiplePsiFilesPerDocumentFileViewProvider extends AbstractFileViewProvider {
  private final Map<Language, PsiFile> myRoots = new HashMap<>();

  public MultiplePsiFilesPerDocumentFileViewProvider(@NotNull PsiManager manager, @NotNull VirtualFile virtualFile,
                                                     boolean eventSystemEnabled) {
    super(manager, virtualFile);
  }

  @Override
  public abstract @NotNull Set<Language> getLanguages();

  @Override
  public synchronized @Nullable PsiFile getPsi(@NotNull Language target) {
    if (!getLanguages().contains(target)) return null;
    if (myRoots.containsKey(target)) return myRoots.get(target);
    PsiFile file = createFile(target);
    IElementType contentType = getContentElementType(target);
    if (file instanceof PsiFileImpl impl && contentType != null && impl.getContentElementType() != contentType) {
      impl.setContentElementType(contentType);
    }
    myRoots.put(target, file);
    return file;
  }

  protected @Nullable PsiFile createFile(@NotNull Language lang) {
    ParserDefinition definition = LanguageParserDefinitions.INSTANCE.forLanguage(lang);
    return definition == null ? null : definition.createFile(this);
  }

  /** The element type the root of {@code language} is parsed as (e.g. a TemplateDataElementType), or null for the default. */
  public @Nullable IElementType getContentElementType(@NotNull Language language) {
    return null;
  }

  protected abstract @NotNull MultiplePsiFilesPerDocumentFileViewProvider cloneInner(@NotNull VirtualFile fileCopy);
}
