// Stand-in for the IntelliJ Platform's ArrayUtil: array helpers used by the plugin.
package com.intellij.util;

import org.jetbrains.annotations.NotNull;

import java.util.Collection;

public final class ArrayUtil extends ArrayUtilRt {
  public static Object @NotNull [] toObjectArray(@NotNull Collection<?> collection) {
    return collection.toArray(EMPTY_OBJECT_ARRAY);
  }
}
