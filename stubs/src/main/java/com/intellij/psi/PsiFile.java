// Stand-in for the IntelliJ Platform's PsiFile: the PSI root of one language of a file.
package com.intellij.psi;

import com.intellij.openapi.fileTypes.FileType;
import com.intellij.openapi.vfs.VirtualFile;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface PsiFile extends PsiFileSystemItem {
  PsiFile[] EMPTY_ARRAY = new PsiFile[0];

  @Override
  VirtualFile getVirtualFile();

  @NotNull FileViewProvider getViewProvider();

  /** The file this one is a copy of (itself when it is not a copy). */
  @NotNull PsiFile getOriginalFile();

  @NotNull FileType getFileType();

  long getModificationStamp();

  @Nullable PsiDirectory getContainingDirectory();
}
