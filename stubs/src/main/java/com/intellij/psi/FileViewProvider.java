// Stand-in for the IntelliJ Platform's FileViewProvider: the PSI roots (one per language) of one file, sharing its offsets.
package com.intellij.psi;

import com.intellij.lang.Language;
import com.intellij.openapi.vfs.VirtualFile;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.Set;

public interface FileViewProvider {
  @NotNull PsiManager getManager();

  @NotNull VirtualFile getVirtualFile();

  @NotNull CharSequence getContents();

  @NotNull Language getBaseLanguage();

  @NotNull Set<Language> getLanguages();

  /** The root for the language, created once and lazily; null for a language this provider does not have. */
  @Nullable PsiFile getPsi(@NotNull Language target);
}
