// Stand-in for the template-languages core's TemplateFileReferenceSet: template path references, looked up in the project's template folders.
package com.intellij.template.lang.core.templateLanguages;

import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.PsiElement;
import com.intellij.psi.impl.source.resolve.reference.impl.providers.FileReferenceSet;
import org.jetbrains.annotations.NotNull;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.Deque;
import java.util.List;

public class TemplateFileReferenceSet extends FileReferenceSet {
  /** {@code startInElement} is the offset of {@code pathString} inside {@code element}. */
  public TemplateFileReferenceSet(@NotNull String pathString, @NotNull PsiElement element, int startInElement) {
    super(pathString, element, startInElement);
  }

  /** Every folder named {@code templates} under the project folder (nearest first), else the project folder itself. */
  @Override
  protected @NotNull Collection<VirtualFile> getRootFolders() {
    VirtualFile base = getElement().getProject().getBaseDir();
    List<VirtualFile> result = new ArrayList<>();
    if (base == null) return result;
    Deque<VirtualFile> queue = new ArrayDeque<>(List.of(base));
    while (!queue.isEmpty()) {
      VirtualFile[] children = queue.poll().getChildren().clone();
      Arrays.sort(children, Comparator.comparing(VirtualFile::getName));
      for (VirtualFile child : children) {
        if (!child.isDirectory() || child.getName().startsWith(".")) continue;
        if (child.getName().equals("templates")) result.add(child);
        queue.add(child);
      }
    }
    if (result.isEmpty()) result.add(base);
    return result;
  }
}
