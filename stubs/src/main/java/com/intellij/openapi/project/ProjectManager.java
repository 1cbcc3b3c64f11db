// Stand-in for the IntelliJ Platform's ProjectManager: opens a folder as a project (one Project object per folder).
package com.intellij.openapi.project;

import com.intellij.openapi.components.ServiceContainer;
import com.intellij.openapi.vfs.LocalFileSystem;
import com.intellij.openapi.vfs.VirtualFile;
import org.jetbrains.annotations.NotNull;

import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Map;

public class ProjectManager {
  private static final ProjectManager ourInstance = new ProjectManager();
  private final Map<Path, Project> myProjects = new LinkedHashMap<>();

  public static @NotNull ProjectManager getInstance() {
    return ourInstance;
  }

  public synchronized @NotNull Project loadProject(@NotNull Path path) {
    return myProjects.computeIfAbsent(path.toAbsolutePath().normalize(), ProjectImpl::new);
  }

  /** Closes the project: the next load of its folder opens it anew. */
  public synchronized void closeProject(@NotNull Project project) {
    myProjects.values().remove(project);
  }

  private static final class ProjectImpl implements Project {
    private final Path myPath;
    private final ServiceContainer myServices = new ServiceContainer(this, Project.class, "com.intellij.projectService", null);

    ProjectImpl(Path path) {
      myPath = path;
    }

    @Override
    public @NotNull String getName() {
      // The name is always the folder's name here, whereas IntelliJ can take a project's name from
      // its stored settings.
      return getBaseDir().getName();
    }

    @Override
    public String getBasePath() {
      return getBaseDir().getPath();
    }

    @Override
    public VirtualFile getBaseDir() {
      return LocalFileSystem.getInstance().findFileByNioFile(myPath);
    }

    @Override
    public <T> @NotNull T getService(@NotNull Class<T> serviceClass) {
      return myServices.getService(serviceClass);
    }

    @Override
    public String toString() {
      return "Project '" + getName() + "' (" + getBasePath() + ")";
    }
  }
}
