// Stand-in for the IntelliJ Platform's Application: application-wide services and saving their settings.
package com.intellij.openapi.application;

import com.intellij.openapi.components.ComponentManager;

public interface Application extends ComponentManager {
  /** Writes the state of every created PersistentStateComponent to the options folder. */
  void saveSettings();
}
