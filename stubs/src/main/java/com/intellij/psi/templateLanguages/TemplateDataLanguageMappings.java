// Stand-in for the IntelliJ Platform's TemplateDataLanguageMappings: per-file template data languages of a project
// (none set unless setMapping is called) and the list of languages that can be template data.
package com.intellij.psi.templateLanguages;

import com.intellij.lang.Language;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.LanguageFileViewProviders;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TemplateDataLanguageMappings {
  private final Map<VirtualFile, Language> myMappings = new HashMap<>();

  public TemplateDataLanguageMappings(@NotNull Project project) {
  }

  public static @Nullable TemplateDataLanguageMappings getInstance(@NotNull Project project) {
    return project.getService(TemplateDataLanguageMappings.class);
  }

  public synchronized @Nullable Language getMapping(@Nullable VirtualFile file) {
    return file == null ? null : myMappings.get(file);
  }

  public synchronized void setMapping(@NotNull VirtualFile file, @Nullable Language language) {
    if (language == null) myMappings.remove(file); else myMappings.put(file, language);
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
