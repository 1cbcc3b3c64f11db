// Stand-in for the IntelliJ Platform's AbstractFileViewProvider: what every view provider shares (file, text, manager).
package com.intellij.psi;

import com.intellij.openapi.fileTypes.FileType;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.testFramework.LightVirtualFile;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class AbstractFileViewProvider implements FileViewProvider {
  private final PsiManager myManager;
  private final VirtualFile myVirtualFile;
  private final boolean myEventSystemEnabled;
  private CharSequence myContents;

  protected AbstractFileViewProvider(@NotNull PsiManager manager, @NotNull VirtualFile virtualFile, boolean eventSystemEnabled) {
    myManager = manager;
    myVirtualFile = virtualFile;
    myEventSystemEnabled = eventSystemEnabled;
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
    if (myContents == null) myContents = myVirtualFile.loadText();
    return myContents;
  }

  @Override
  public @NotNull FileType getFileType() {
    return myVirtualFile.getFileType();
  }

  @Override
  public boolean isPhysical() {
    return myEventSystemEnabled && !(myVirtualFile instanceof LightVirtualFile);
  }

  @Override
  public boolean isEventSystemEnabled() {
    return myEventSystemEnabled;
  }

  @Override
  public @Nullable PsiElement findElementAt(int offset) {
    PsiFile file = getPsi(getBaseLanguage());
    return file == null ? null : file.findElementAt(offset);
  }

  @Override
  public String toString() {
    return getClass().getSimpleName() + "{" + myVirtualFile + "}";
  }
}
