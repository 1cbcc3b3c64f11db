// Stand-in for the IntelliJ Platform's XmlZenCodingGeneratorImpl: the Emmet generator for XML-like files (EP xmlZenCodingGenerator);
// it applies where the base language of the file's view provider is its language. No Emmet engine here.
package com.intellij.codeInsight.template.emmet.generators;

import com.intellij.lang.Language;
import com.intellij.lang.xml.XMLLanguage;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;
import org.jetbrains.annotations.NotNull;

public class XmlZenCodingGeneratorImpl {
  protected boolean isMyLanguage(Language language) {
    return language instanceof XMLLanguage;
  }

  public boolean isMyContext(@NotNull PsiElement context) {
    PsiFile file = context.getContainingFile();
    return file != null && isMyLanguage(file.getViewProvider().getBaseLanguage());
  }
}
