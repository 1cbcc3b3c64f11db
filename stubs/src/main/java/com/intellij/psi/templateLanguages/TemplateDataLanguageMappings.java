// Stand-in for the IntelliJ Platform's TemplateDataLanguageMappings: per-file template data languages of a project
// (none are set here) and the list of languages that can be template data.
package com.intellij.psi.templateLanguages;

import com.intellij.lang.Language;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.LanguageFileViewProviders;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.ArrayList;
import java.util.List;

public class TemplateDataLanguageMappings {
  public TemplateDataLanguageMappings(@NotNull Project project) {
  }

  public static @Nullable TemplateDataLanguageMappings getInstance(@NotNull Project project) {
    return project.getService(TemplateDataLanguageMappings.class);
  }

  public @Nullable Language getMapping(@Nullable VirtualFile file) {
    return null;
  }

  /** Registered languages that are not template languages (neither TemplateLanguage nor with a view provider factory). */
  public static @NotNull List<Language> getTemplateableLanguages() {
    List<Language> result = new ArrayList<>();
    for (Language language : Language.getRegisteredLanguages()) {
      if (language == Language.ANY || language instanceof TemplateLanguage) continue;
      if (LanguageFileViewProviders.INSTANCE.forLanguage(language) != null) continue;
      result.add(language);
    }
    return result;
  }
}
