// Stand-in for the IntelliJ Platform's Project: a project folder and its services (EP com.intellij.projectService).
package com.intellij.openapi.project;

import com.intellij.openapi.components.ComponentManager;
import com.intellij.openapi.vfs.VirtualFile;
import org.jetbrains.annotations.NotNull;

public interface Project extends ComponentManager {
  @NotNull String getName();

  /** The project folder, '/'-separated. */
  String getBasePath();

  VirtualFile getBaseDir();
}
