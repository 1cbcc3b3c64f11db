// Stand-in for the IntelliJ Platform's PsiManager: the project's PSI of files (one cached view provider per file) and folders.
package com.intellij.psi;

import com.intellij.lang.Language;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.HashMap;
import java.util.Map;

public class PsiManager {
  private final Project myProject;
  private final Map<VirtualFile, FileViewProvider> myProviders = new HashMap<>();
  private final Map<VirtualFile, PsiDirectory> myDirectories = new HashMap<>();

  public PsiManager(@NotNull Project project) {
    myProject = project;
  }

  public static @NotNull PsiManager getInstance(@NotNull Project project) {
    return project.getService(PsiManager.class);
  }

  public @NotNull Project getProject() {
    return myProject;
  }

  /** The base-language PSI of a file (null for folders and missing files). */
  public @Nullable PsiFile findFile(@NotNull VirtualFile file) {
    if (file.isDirectory() || !file.isValid()) return null;
    FileViewProvider provider = findViewProvider(file);
    return provider.getPsi(provider.getBaseLanguage());
  }

  public synchronized @NotNull FileViewProvider findViewProvider(@NotNull VirtualFile file) {
    FileViewProvider provider = myProviders.get(file);
    if (provider == null) {
      provider = createViewProvider(file, true);
      myProviders.put(file, provider);
    }
    return provider;
  }

  /** A new view provider from the factory registered for the file's language, else a single-root one. */
  public @NotNull FileViewProvider createViewProvider(@NotNull VirtualFile file, boolean eventSystemEnabled) {
    Language language = SingleRootFileViewProvider.languageOf(file);
    FileViewProviderFactory factory = LanguageFileViewProviders.INSTANCE.forLanguage(language);
    return factory != null ? factory.createFileViewProvider(file, language, this, eventSystemEnabled)
                           : new SingleRootFileViewProvider(this, file, language);
  }

  public synchronized @Nullable PsiDirectory findDirectory(@NotNull VirtualFile file) {
    if (!file.isDirectory()) return null;
    return myDirectories.computeIfAbsent(file, f -> new PsiDirectory(this, f));
  }
}
