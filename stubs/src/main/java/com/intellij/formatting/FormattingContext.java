// Stand-in for the IntelliJ Platform's FormattingContext: the element to format, its file and the code style settings.
package com.intellij.formatting;

import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;
import com.intellij.psi.codeStyle.CodeStyleSettings;
import org.jetbrains.annotations.NotNull;

public final class FormattingContext {
  private final PsiElement myElement;
  private final CodeStyleSettings mySettings;

  private FormattingContext(PsiElement element, CodeStyleSettings settings) {
    myElement = element;
    mySettings = settings;
  }

  public static @NotNull FormattingContext create(@NotNull PsiElement element, @NotNull CodeStyleSettings settings) {
    return new FormattingContext(element, settings);
  }

  public @NotNull PsiFile getContainingFile() {
    return myElement.getContainingFile();
  }

  public @NotNull PsiElement getPsiElement() {
    return myElement;
  }

  public @NotNull CodeStyleSettings getCodeStyleSettings() {
    return mySettings;
  }
}
