// Stand-in for the Python plugin's TypeEvalContext: a plain context object (the stand-in does no type inference).
package com.jetbrains.python.psi.types;

import com.intellij.openapi.project.Project;
import com.intellij.psi.PsiFile;
import org.jetbrains.annotations.Nullable;

public final class TypeEvalContext {
  private final Project myProject;
  private final @Nullable PsiFile myOrigin;

  private TypeEvalContext(Project project, @Nullable PsiFile origin) {
    myProject = project;
    myOrigin = origin;
  }

  public static TypeEvalContext userInitiated(Project project, @Nullable PsiFile origin) {
    return new TypeEvalContext(project, origin);
  }

  public static TypeEvalContext deepCodeInsight(Project project) {
    return new TypeEvalContext(project, null);
  }

  @Override
  public String toString() {
    return "TypeEvalContext(" + myProject.getName() + (myOrigin != null ? ", " + myOrigin.getName() : "") + ")";
  }
}
