// Stand-in for the IntelliJ Platform's LocalSearchScope: a scope made of some PSI elements.
package com.intellij.psi.search;

import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;
import com.intellij.psi.util.PsiUtilCore;
import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class LocalSearchScope extends SearchScope {
  private final PsiElement[] myScope;

  public LocalSearchScope(@NotNull PsiElement element) {
    this(new PsiElement[]{element});
  }

  public LocalSearchScope(PsiElement @NotNull [] scope) {
    myScope = scope;
  }

  public PsiElement @NotNull [] getScope() {
    return myScope;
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

  @Override
  public String toString() {
    List<String> parts = new ArrayList<>();
    for (PsiElement element : myScope) {
      PsiFile file = element.getContainingFile();
      parts.add(element + String.valueOf(element.getTextRange()) + (file == null || file == element ? "" : " in " + file.getName()));
    }
    return "LocalSearchScope: " + parts;
  }
}
