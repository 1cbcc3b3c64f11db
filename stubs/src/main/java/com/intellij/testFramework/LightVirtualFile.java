// Stand-in for the IntelliJ Platform's LightVirtualFile: an in-memory file with a name, text and optional language/file type.
package com.intellij.testFramework;

import com.intellij.lang.Language;
import com.intellij.openapi.fileTypes.FileType;
import com.intellij.openapi.fileTypes.LanguageFileType;
import com.intellij.openapi.vfs.VirtualFile;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.concurrent.atomic.AtomicLong;

public class LightVirtualFile extends VirtualFile {
  private static final AtomicLong ourStamp = new AtomicLong();

  private final String myName;
  private final FileType myFileType;
  private final Language myLanguage;
  private final CharSequence myContent;
  private final long myModificationStamp = ourStamp.incrementAndGet();
  private VirtualFile myOriginalFile;

  public LightVirtualFile(@NotNull String name, @NotNull CharSequence content) {
    this(name, null, null, content);
  }

  public LightVirtualFile(@NotNull String name, @Nullable FileType fileType, @NotNull CharSequence content) {
    this(name, fileType, null, content);
  }

  public LightVirtualFile(@NotNull String name, @NotNull Language language, @NotNull CharSequence content) {
    this(name, null, language, content);
  }

  private LightVirtualFile(String name, FileType fileType, Language language, CharSequence content) {
    myName = name;
    myFileType = fileType;
    myLanguage = language;
    myContent = content;
  }

  public @Nullable Language getLanguage() {
    if (myLanguage != null) return myLanguage;
    return myFileType instanceof LanguageFileType type ? type.getLanguage() : null;
  }

  @Override
  public @NotNull FileType getFileType() {
    if (myFileType != null) return myFileType;
    if (myLanguage != null && myLanguage.getAssociatedFileType() != null) return myLanguage.getAssociatedFileType();
    return super.getFileType();
  }

  public @Nullable VirtualFile getOriginalFile() {
    return myOriginalFile;
  }

  public void setOriginalFile(@Nullable VirtualFile originalFile) {
    myOriginalFile = originalFile;
  }

  public @NotNull CharSequence getContent() {
    return myContent;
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
  public boolean isWritable() {
    return true;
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
