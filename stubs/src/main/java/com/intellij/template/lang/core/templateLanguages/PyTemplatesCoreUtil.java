// Stand-in for the template-languages core's PyTemplatesCoreUtil: the template data language of an element's view provider.
package com.intellij.template.lang.core.templateLanguages;

import com.intellij.lang.Language;
import com.intellij.psi.FileViewProvider;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;
import com.intellij.psi.templateLanguages.TemplateLanguageFileViewProvider;
import org.jetbrains.annotations.Nullable;

public final class PyTemplatesCoreUtil {
  public static @Nullable Language getTemplateDataLanguage(@Nullable PsiElement element, Class<? extends FileViewProvider> viewProviderClass) {
    PsiFile file = element == null ? null : element instanceof PsiFile f ? f : element.getContainingFile();
    FileViewProvider provider = file == null ? null : file.getViewProvider();
    if (viewProviderClass.isInstance(provider) && provider instanceof TemplateLanguageFileViewProvider templateProvider) {
      return templateProvider.getTemplateDataLanguage();
    }
    return null;
  }
}
