// Stand-in for the IntelliJ Platform's ApplicationManager: the one Application (services from EP com.intellij.applicationService,
// persistent state in PathManager's options folder).
package com.intellij.openapi.application;

import com.intellij.openapi.components.ServiceContainer;
import org.jetbrains.annotations.NotNull;

public final class ApplicationManager {
  private static Application ourApplication;

  public static synchronized @NotNull Application getApplication() {
    if (ourApplication == null) ourApplication = new ApplicationImpl();
    return ourApplication;
  }

  private static final class ApplicationImpl implements Application {
    private final ServiceContainer myServices =
      new ServiceContainer(this, Application.class, "com.intellij.applicationService", PathManager.getOptionsDir());

    @Override
    public <T> @NotNull T getService(@NotNull Class<T> serviceClass) {
      return myServices.getService(serviceClass);
    }

    @Override
    public void saveSettings() {
      myServices.saveStates();
    }
  }
}
