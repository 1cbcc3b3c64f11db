// Stand-in for the IntelliJ Platform's FileReferenceSet: splits a path in an element into one FileReference per segment.
package com.intellij.psi.impl.source.resolve.reference.impl.providers;

import com.intellij.openapi.util.TextRange;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.PsiElement;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public abstract class FileReferenceSet {
  private final PsiElement myElement;
  private final FileReference[] myReferences;

  /** {@code startInElement} is the offset of {@code pathString} inside {@code element}. */
  protected FileReferenceSet(@NotNull String pathString, @NotNull PsiElement element, int startInElement) {
    myElement = element;
    List<FileReference> references = new ArrayList<>();
    int pos = pathString.startsWith("/") ? 1 : 0;
    while (true) {
      int slash = pathString.indexOf('/', pos);
      int end = slash < 0 ? pathString.length() : slash;
      references.add(new FileReference(this, new TextRange(startInElement + pos, startInElement + end), references.size(),
                                       pathString.substring(pos, end)));
      if (slash < 0) break;
      pos = slash + 1;
    }
    myReferences = references.toArray(new FileReference[0]);
  }

  public @NotNull PsiElement getElement() {
    return myElement;
  }

  public FileReference @NotNull [] getAllReferences() {
    return myReferences.clone();
  }

  public @Nullable FileReference getLastReference() {
    return myReferences.length == 0 ? null : myReferences[myReferences.length - 1];
  }

  /** The folders the first segment is looked up in. */
  protected abstract @NotNull Collection<VirtualFile> getRootFolders();

  /** The file or folder that segments 0..index name, in the first root folder that has it. */
  @Nullable VirtualFile findFile(int index) {
    for (VirtualFile root : getRootFolders()) {
      VirtualFile file = walk(root, index + 1);
      if (file != null) return file;
    }
    return null;
  }

  /** The folders that segments 0..index-1 name, one per root folder that has it. */
  @NotNull List<VirtualFile> findFolders(int index) {
    List<VirtualFile> result = new ArrayList<>();
    for (VirtualFile root : getRootFolders()) {
      VirtualFile folder = walk(root, index);
      if (folder != null && folder.isDirectory() && !result.contains(folder)) result.add(folder);
    }
    return result;
  }

  private @Nullable VirtualFile walk(VirtualFile file, int count) {
    for (int i = 0; i < count && file != null; i++) {
      String name = myReferences[i].getText();
      if (!file.isDirectory() || name.isEmpty()) return null;
      file = name.equals(".") ? file : name.equals("..") ? file.getParent() : file.findChild(name);
    }
    return file;
  }
}
