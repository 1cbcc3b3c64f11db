// Stand-in for the IntelliJ Platform's StringUtil: the few string helpers used here.
package com.intellij.openapi.util.text;

import org.jetbrains.annotations.Nullable;

public final class StringUtil {
  public static boolean isEmptyOrSpaces(@Nullable String s) {
    return s == null || s.trim().isEmpty();
  }
}
