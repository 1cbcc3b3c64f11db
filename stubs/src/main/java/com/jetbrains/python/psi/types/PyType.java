// Stand-in for the Python plugin's PyType: a type whose members can be resolved and completed.
package com.jetbrains.python.psi.types;

import com.intellij.psi.PsiElement;
import com.intellij.util.ProcessingContext;
import com.jetbrains.python.psi.AccessDirection;
import com.jetbrains.python.psi.PyExpression;
import com.jetbrains.python.psi.resolve.PyResolveContext;
import com.jetbrains.python.psi.resolve.RatedResolveResult;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.List;

public interface PyType {
  @Nullable List<? extends RatedResolveResult> resolveMember(@NotNull String name, @Nullable PyExpression location,
                                                             @NotNull AccessDirection direction, @NotNull PyResolveContext resolveContext);

  Object[] getCompletionVariants(String completionPrefix, PsiElement location, ProcessingContext context);

  @Nullable String getName();

  boolean isBuiltin();

  void assertValid(String message);
}
