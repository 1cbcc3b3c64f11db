// Stand-in for the IntelliJ Platform's PsiFile: the PSI root of one language of a file.
package com.intellij.psi;

import com.intellij.openapi.fileTypes.FileType;
import com.intellij.openapi.vfs.VirtualFile;
import org.jetbrains.annotations.NotNull;

public interface PsiFile extends PsiFileSystemItem {
  @Override
  VirtualFile getVirtualFile();

  @NotNull FileViewProvider getViewProvider();

  /** The file this one is a copy of (itself when it is not a copy). */
  @NotNull PsiFile getOriginalFile();

  @NotNull FileType getFileType();

  long getModificationStamp();
}
