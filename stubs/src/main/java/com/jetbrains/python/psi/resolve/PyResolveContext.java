// Stand-in for the Python plugin's PyResolveContext: the type evaluation context a member is resolved with.
package com.jetbrains.python.psi.resolve;

import com.jetbrains.python.psi.types.TypeEvalContext;
import org.jetbrains.annotations.NotNull;

public final class PyResolveContext {
  private final TypeEvalContext myTypeEvalContext;

  private PyResolveContext(TypeEvalContext typeEvalContext) {
    myTypeEvalContext = typeEvalContext;
  }

  public static @NotNull PyResolveContext defaultContext(@NotNull TypeEvalContext context) {
    return new PyResolveContext(context);
  }

  public @NotNull TypeEvalContext getTypeEvalContext() {
    return myTypeEvalContext;
  }
}
