// Stand-in for the IntelliJ Platform's EditorColorsScheme: a colour scheme (only its name here; keys are what the stand-in shows).
package com.intellij.openapi.editor.colors;

import org.jetbrains.annotations.NotNull;

public interface EditorColorsScheme {
  @NotNull String getName();
}
