// Stand-in for the Python plugin's ResolveImportUtil: finds a module file under the Python roots (the project folder, then PYTHONPATH).
package com.jetbrains.python.psi.resolve;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.LocalFileSystem;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiManager;
import com.intellij.psi.util.QualifiedName;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.io.File;
import java.nio.file.InvalidPathException;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

public final class ResolveImportUtil {
  /** {@code a.b} is {@code a/b.py} or {@code a/b/__init__.py} in the first root that has one, as a PyFile. */
  public static @Nullable PsiElement resolveModuleInRoots(@NotNull QualifiedName moduleQualifiedName, @NotNull PsiElement foothold) {
    Project project = foothold.getProject();
    String path = String.join("/", moduleQualifiedName.getComponents());
    for (VirtualFile root : getRoots(project)) {
      VirtualFile module = root.findFileByRelativePath(path + ".py");
      // Only .py files count, so a folder with no __init__.py (a namespace package) is not found
      // here, whereas the plugin can return that folder.
      if (module == null || module.isDirectory()) module = root.findFileByRelativePath(path + "/__init__.py");
      if (module != null && !module.isDirectory()) return PsiManager.getInstance(project).findFile(module);
    }
    return null;
  }

  private static List<VirtualFile> getRoots(Project project) {
    List<VirtualFile> roots = new ArrayList<>();
    if (project.getBaseDir() != null) roots.add(project.getBaseDir());
    // Roots come from this process's PYTHONPATH, whereas the plugin takes them from the project's
    // modules and its Python SDK.
    String pythonPath = System.getenv("PYTHONPATH");
    if (pythonPath == null) return roots;
    for (String entry : pythonPath.split(File.pathSeparator)) {
      if (entry.isBlank()) continue;
      try {
        VirtualFile root = LocalFileSystem.getInstance().findFileByNioFile(Path.of(entry).toAbsolutePath().normalize());
        if (root != null && root.isDirectory() && !roots.contains(root)) roots.add(root);
      }
      catch (InvalidPathException ignored) {
      }
    }
    return roots;
  }
}
