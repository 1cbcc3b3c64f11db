// Stand-in for the IntelliJ Platform's EditorColorsManager: gives the one global colour scheme.
package com.intellij.openapi.editor.colors;

import org.jetbrains.annotations.NotNull;

public final class EditorColorsManager {
  private static final EditorColorsManager INSTANCE = new EditorColorsManager();
  private static final EditorColorsScheme DEFAULT = () -> "Default";

  private EditorColorsManager() {
  }

  public static EditorColorsManager getInstance() {
    return INSTANCE;
  }

  public @NotNull EditorColorsScheme getGlobalScheme() {
    return DEFAULT;
  }
}
