// Stand-in for the IntelliJ Platform's VirtualFile: a file or folder (real files through LocalFileSystem, or in memory).
package com.intellij.openapi.vfs;

import com.intellij.openapi.fileTypes.FileType;
import com.intellij.openapi.fileTypes.FileTypeManager;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class VirtualFile {
  public static final VirtualFile[] EMPTY_ARRAY = new VirtualFile[0];

  public abstract @NotNull String getName();

  /** The path with '/' separators. */
  public abstract @NotNull String getPath();

  public abstract @Nullable VirtualFile getParent();

  public abstract VirtualFile @NotNull [] getChildren();

  public abstract boolean isDirectory();

  /** The text of the file, line separators normalized to '\n'. */
  public abstract @NotNull CharSequence loadText();

  public abstract long getModificationStamp();

  /**
   * Always true in this stub, unlike the platform, where the VirtualFile of a deleted file becomes
   * invalid.
   */
  public boolean isValid() {
    return true;
  }

  public @NotNull String getUrl() {
    return "file://" + getPath();
  }

  public @NotNull FileType getFileType() {
    return FileTypeManager.getInstance().getFileTypeByFileName(getName());
  }

  public @Nullable VirtualFile findChild(@NotNull String name) {
    for (VirtualFile child : getChildren()) {
      if (child.getName().equals(name)) return child;
    }
    return null;
  }

  /** Resolves a '/'-separated path ("." and ".." allowed) against this folder. */
  public @Nullable VirtualFile findFileByRelativePath(@NotNull String relativePath) {
    VirtualFile file = this;
    for (String part : relativePath.split("/")) {
      if (file == null) return null;
      if (part.isEmpty() || part.equals(".")) continue;
      file = part.equals("..") ? file.getParent() : file.findChild(part);
    }
    return file;
  }

  @Override
  public String toString() {
    return getUrl();
  }
}
