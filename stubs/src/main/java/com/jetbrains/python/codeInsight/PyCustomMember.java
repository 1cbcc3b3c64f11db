// Stand-in for the Python plugin's PyCustomMember: a named member of a synthetic type.
package com.jetbrains.python.codeInsight;

import com.jetbrains.python.psi.types.PyType;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class PyCustomMember {
  private final String myName;

  public PyCustomMember(@NotNull String name, @Nullable PyType type) {
    myName = name;
  }

  public @NotNull String getName() {
    return myName;
  }
}
