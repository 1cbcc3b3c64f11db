// Stand-in for the IntelliJ Platform's HighlightSeverity: named severities of annotations.
package com.intellij.lang.annotation;

import org.jetbrains.annotations.NotNull;

public final class HighlightSeverity {
  public static final HighlightSeverity INFORMATION = new HighlightSeverity("INFORMATION");

  public final String myName;

  public HighlightSeverity(@NotNull String name) {
    myName = name;
  }

  @Override
  public String toString() {
    return myName;
  }
}
