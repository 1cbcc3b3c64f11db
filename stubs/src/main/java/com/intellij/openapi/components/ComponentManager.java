// Stand-in for the IntelliJ Platform's ComponentManager: something that owns services (the application, a project).
package com.intellij.openapi.components;

import org.jetbrains.annotations.NotNull;

public interface ComponentManager {
  /** The one instance of the service class in this owner, created on first use. */
  <T> @NotNull T getService(@NotNull Class<T> serviceClass);
}
