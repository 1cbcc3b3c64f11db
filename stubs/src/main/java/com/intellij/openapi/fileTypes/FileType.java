// Stand-in for the IntelliJ Platform's FileType: a kind of file (name, description, default extension, icon).
package com.intellij.openapi.fileTypes;

import org.jetbrains.annotations.NotNull;

import javax.swing.Icon;

public interface FileType {
  @NotNull String getName();

  @NotNull String getDescription();

  @NotNull String getDefaultExtension();

  Icon getIcon();
}
