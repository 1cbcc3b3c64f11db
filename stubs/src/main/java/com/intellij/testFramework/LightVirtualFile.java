// Stand-in for the IntelliJ Platform's LightVirtualFile: an in-memory file with a name, text and optional language/file type.
package com.intellij.testFramework;

import com.intellij.lang.Language;
import com.intellij.openapi.fileTypes.FileType;
import com.intellij.openapi.vfs.VirtualFile;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.concurrent.atomic.AtomicLong;

public class LightVirtualFile extends VirtualFile {
  private static final AtomicLong ourStamp = new AtomicLong();

  private final String myName;
  private final Language myLanguage;
  private final CharSequence myContent;
  private final long myModificationStamp = ourStamp.incrementAndGet();
  private VirtualFile myOriginalFile;

  public LightVirtualFile(@NotNull String name, @NotNull Language language, @NotNull CharSequence content) {
    myName = name;
    myLanguage = language;
    myContent = content;
  }

  public @Nullable Language getLanguage() {
    return myLanguage;
  }

  @Override
  public @NotNull FileType getFileType() {
    if (myLanguage != null && myLanguage.getAssociatedFileType() != null) return myLanguage.getAssociatedFileType();
    return super.getFileType();
  }

  /** The file this one is a copy of, if any. */
  public @Nullable VirtualFile getOriginalFile() {
    return myOriginalFile;
  }

  public void setOriginalFile(@Nullable VirtualFile originalFile) {
    myOriginalFile = originalFile;
  }

  @Override
  public @NotNull String getName() {
    return myName;
  }

  @Override
  public @NotNull String getPath() {
    return "/" + myName;
  }

  @Override
  public @NotNull String getUrl() {
    return "mock://" + getPath();
  }

  @Override
  public @Nullable VirtualFile getParent() {
    return null;
  }

  @Override
  public VirtualFile @NotNull [] getChildren() {
    return EMPTY_ARRAY;
  }

  @Override
  public boolean isDirectory() {
    return false;
  }

  @Override
  public @NotNull CharSequence loadText() {
    return myContent;
  }

  @Override
  public long getModificationStamp() {
    return myModificationStamp;
  }
}
