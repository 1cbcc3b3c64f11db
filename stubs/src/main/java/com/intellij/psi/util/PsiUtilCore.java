// Stand-in for the IntelliJ Platform's PsiUtilCore: small PSI helpers.
package com.intellij.psi.util;

import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;
import com.intellij.psi.PsiFileSystemItem;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.Collection;

public class PsiUtilCore {
  public static PsiElement @NotNull [] toPsiElementArray(@NotNull Collection<? extends PsiElement> collection) {
    return collection.toArray(PsiElement.EMPTY_ARRAY);
  }

  public static @Nullable VirtualFile getVirtualFile(@Nullable PsiElement element) {
    // Invalid elements still give a file here; the platform returns null for them.
    if (element == null) return null;
    if (element instanceof PsiFileSystemItem item) return item.getVirtualFile();
    PsiFile file = element.getContainingFile();
    return file == null ? null : file.getOriginalFile().getVirtualFile();
  }
}
