// Stand-in for the IntelliJ Platform's SearchScope: where an element's usages can be; union() and a readable toString().
package com.intellij.psi.search;

import com.intellij.openapi.vfs.VirtualFile;
import org.jetbrains.annotations.NotNull;

public abstract class SearchScope {
  public abstract boolean contains(@NotNull VirtualFile file);

  public @NotNull SearchScope union(@NotNull SearchScope scope) {
    if (scope == this) return this;
    SearchScope self = this;
    return new SearchScope() {
      @Override
      public boolean contains(@NotNull VirtualFile file) {
        return self.contains(file) || scope.contains(file);
      }

      @Override
      public String toString() {
        return "Union: " + self + " and " + scope;
      }
    };
  }
}
