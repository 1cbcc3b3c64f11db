// Stand-in for the IntelliJ Platform's ContainerUtil: collection helpers used here.
package com.intellij.util.containers;

import com.intellij.openapi.util.Condition;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;


public final class ContainerUtil {
  public static <T> @Nullable T find(T @NotNull [] array, @NotNull Condition<? super T> condition) {
    for (T t : array) {
      if (condition.value(t)) return t;
    }
    return null;
  }
}
