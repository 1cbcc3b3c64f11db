// Stand-in for the Python plugin's PyCustomMember: a named member of a synthetic type.
package com.jetbrains.python.codeInsight;

import com.jetbrains.python.psi.types.PyType;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class PyCustomMember {
  private final String myName;
  private final @Nullable PyType myType;

  public PyCustomMember(@NotNull String name, @Nullable PyType type) {
    myName = name;
    myType = type;
  }

  public @NotNull String getName() {
    return myName;
  }

  public @Nullable PyType getType() {
    return myType;
  }
}
