// Stand-in for the IntelliJ Platform's FormattingModelProvider: wraps a root block into a model for a file.
package com.intellij.formatting;

import com.intellij.psi.PsiFile;
import com.intellij.psi.codeStyle.CodeStyleSettings;
import com.intellij.psi.formatter.PsiBasedFormattingModel;
import org.jetbrains.annotations.NotNull;

public final class FormattingModelProvider {
  public static @NotNull FormattingModel createFormattingModelForPsiFile(PsiFile file, @NotNull Block rootBlock, CodeStyleSettings settings) {
    return new PsiBasedFormattingModel(rootBlock);
  }
}
