// Stand-in for the IntelliJ Platform's UsageType: a named kind of usage shown in find-usages results.
package com.intellij.usages.impl.rules;

import org.jetbrains.annotations.NotNull;

public final class UsageType {
  public static final UsageType CLASS_IMPORT = new UsageType("Usage in import");

  private final String myName;

  public UsageType(@NotNull String name) {
    myName = name;
  }

  @Override
  public String toString() {
    return myName;
  }
}
