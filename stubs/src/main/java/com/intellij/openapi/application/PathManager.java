// Stand-in for the IntelliJ Platform's PathManager: the config folder (-Djinja2.config.dir, else ~/.jinja2-standin/config).
package com.intellij.openapi.application;

import org.jetbrains.annotations.NotNull;

import java.nio.file.Path;
import java.nio.file.Paths;

public final class PathManager {
  public static @NotNull String getConfigPath() {
    String dir = System.getProperty("jinja2.config.dir");
    return dir != null ? dir : Paths.get(System.getProperty("user.home"), ".jinja2-standin", "config").toString();
  }

  public static @NotNull Path getOptionsDir() {
    return Paths.get(getConfigPath(), "options");
  }
}
