// Stand-in for the IntelliJ Platform's ProjectScope: the project-wide scope (files under the project's base folder).
package com.intellij.psi.search;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.testFramework.LightVirtualFile;
import org.jetbrains.annotations.NotNull;

public final class ProjectScope {
  public static @NotNull SearchScope getProjectScope(@NotNull Project project) {
    return new Scope(project);
  }

  private static final class Scope extends SearchScope {
    private final Project myProject;

    Scope(Project project) {
      myProject = project;
    }

    @Override
    public boolean contains(@NotNull VirtualFile file) {
      if (file instanceof LightVirtualFile light) return light.getOriginalFile() != null && contains(light.getOriginalFile());
      return (file.getPath() + "/").startsWith(myProject.getBasePath() + "/");
    }

    /** The project scope already holds another project scope of its project, or local scopes of project files. */
    @Override
    public @NotNull SearchScope union(@NotNull SearchScope scope) {
      if (scope instanceof Scope other && other.myProject == myProject) return this;
      if (scope instanceof LocalSearchScope local && local.isInside(this)) return this;
      return super.union(scope);
    }

    @Override
    public String toString() {
      return "Project scope of " + myProject.getName();
    }
  }
}
