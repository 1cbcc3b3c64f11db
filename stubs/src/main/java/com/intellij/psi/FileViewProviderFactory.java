// Stand-in for the IntelliJ Platform's FileViewProviderFactory: makes the view provider of a language's files
// (EP com.intellij.lang.fileViewProviderFactory).
package com.intellij.psi;

import com.intellij.lang.Language;
import com.intellij.openapi.vfs.VirtualFile;
import org.jetbrains.annotations.NotNull;

public interface FileViewProviderFactory {
  @NotNull FileViewProvider createFileViewProvider(@NotNull VirtualFile file, Language language, @NotNull PsiManager manager,
                                                   boolean eventSystemEnabled);
}
