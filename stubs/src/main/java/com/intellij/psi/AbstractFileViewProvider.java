// Stand-in for the IntelliJ Platform's AbstractFileViewProvider: what every view provider shares (file, text, manager).
package com.intellij.psi;

import com.intellij.openapi.vfs.VirtualFile;
import org.jetbrains.annotations.NotNull;

public abstract class AbstractFileViewProvider implements FileViewProvider {
  private final PsiManager myManager;
  private final VirtualFile myVirtualFile;
  private CharSequence myContents;

  protected AbstractFileViewProvider(@NotNull PsiManager manager, @NotNull VirtualFile virtualFile) {
    myManager = manager;
    myVirtualFile = virtualFile;
  }

  @Override
  public @NotNull PsiManager getManager() {
    return myManager;
  }

  @Override
  public @NotNull VirtualFile getVirtualFile() {
    return myVirtualFile;
  }

  @Override
  public synchronized @NotNull CharSequence getContents() {
    // The text is read once and kept, so later changes to the file are not seen, while the
    // platform's provider follows the file's document.
    if (myContents == null) myContents = myVirtualFile.loadText();
    return myContents;
  }

  @Override
  public String toString() {
    return getClass().getSimpleName() + "{" + myVirtualFile + "}";
  }
}
