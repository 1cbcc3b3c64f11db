// Stand-in for the IntelliJ Platform's LocalSearchScope: a scope made of some PSI elements.
package com.intellij.psi.search;

import com.intellij.openapi.util.TextRange;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;
import com.intellij.psi.util.PsiUtilCore;
import org.jetbrains.annotations.NotNull;

import java.util.LinkedHashMap;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public class LocalSearchScope extends SearchScope {
  private final PsiElement[] myScope;

  public LocalSearchScope(PsiElement @NotNull [] scope) {
    myScope = scope;
  }

  @Override
  public boolean contains(@NotNull VirtualFile file) {
    for (PsiElement element : myScope) {
      if (file.equals(PsiUtilCore.getVirtualFile(element))) return true;
    }
    return false;
  }

  boolean isInside(SearchScope scope) {
    for (PsiElement element : myScope) {
      VirtualFile file = PsiUtilCore.getVirtualFile(element);
      if (file == null || !scope.contains(file)) return false;
    }
    return true;
  }

  @Override
  public @NotNull SearchScope union(@NotNull SearchScope scope) {
    if (scope instanceof LocalSearchScope local) {
      Set<PsiElement> elements = new LinkedHashSet<>(Arrays.asList(myScope));
      elements.addAll(Arrays.asList(local.myScope));
      return new LocalSearchScope(elements.toArray(PsiElement.EMPTY_ARRAY));
    }
    return isInside(scope) ? scope : super.union(scope);
  }

  /** The files of the scope, each with the range from its first element's start to its last element's end. */
  @Override
  public String toString() {
    Map<String, TextRange> ranges = new LinkedHashMap<>();
    for (PsiElement element : myScope) {
      PsiFile file = element.getContainingFile();
      ranges.merge(file == null ? "?" : file.getName(), element.getTextRange(),
                   (a, b) -> new TextRange(Math.min(a.getStartOffset(), b.getStartOffset()), Math.max(a.getEndOffset(), b.getEndOffset())));
    }
    return "LocalSearchScope: " + ranges;
  }
}
