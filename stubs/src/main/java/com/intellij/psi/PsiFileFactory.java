// Stand-in for the IntelliJ Platform's PsiFileFactory: parses text into a non-physical PSI file.
package com.intellij.psi;

import com.intellij.lang.Language;
import com.intellij.openapi.project.Project;
import com.intellij.testFramework.LightVirtualFile;
import com.intellij.util.IncorrectOperationException;
import org.jetbrains.annotations.NotNull;

/**
 * Parses text in a LightVirtualFile into PSI of the given language, else the base language, via an
 * uncached view provider.
 */
public class PsiFileFactory {
  private final Project myProject;

  public PsiFileFactory(@NotNull Project project) {
    myProject = project;
  }

  public static @NotNull PsiFileFactory getInstance(@NotNull Project project) {
    return project.getService(PsiFileFactory.class);
  }

  public @NotNull PsiFile createFileFromText(@NotNull String name, @NotNull Language language, @NotNull CharSequence text) {
    return createFile(new LightVirtualFile(name, language, text), language);
  }

  private PsiFile createFile(LightVirtualFile file, Language language) {
    FileViewProvider provider = PsiManager.getInstance(myProject).createViewProvider(file, false);
    PsiFile psi = language == null ? null : provider.getPsi(language);
    if (psi == null) psi = provider.getPsi(provider.getBaseLanguage());
    if (psi == null) throw new IncorrectOperationException("Cannot create a file " + file.getName() + " of " + language);
    return psi;
  }
}
