// Stand-in for the IntelliJ Platform's PsiFileSystemItem: a PSI file or directory.
package com.intellij.psi;

import com.intellij.openapi.vfs.VirtualFile;
import org.jetbrains.annotations.NotNull;

public interface PsiFileSystemItem extends PsiNamedElement {
  VirtualFile getVirtualFile();

  @Override
  @NotNull String getName();
}
