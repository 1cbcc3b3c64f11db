// Stand-in for the IntelliJ Platform's FormattingDocumentModelImpl: the text being formatted (the file's text).
package com.intellij.psi.formatter;

import com.intellij.psi.PsiFile;
import org.jetbrains.annotations.NotNull;

public class FormattingDocumentModelImpl {
  private FormattingDocumentModelImpl() {
  }

  /**
   * The file is ignored in this stub, while the platform's model holds the file's document text.
   */
  public static FormattingDocumentModelImpl createOn(@NotNull PsiFile file) {
    return new FormattingDocumentModelImpl();
  }
}
