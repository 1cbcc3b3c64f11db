// Stand-in for the IntelliJ Platform's FormatterUtil: node tests used by formatting blocks.
package com.intellij.psi.formatter;

import com.intellij.lang.ASTNode;
import com.intellij.psi.PsiWhiteSpace;
import org.jetbrains.annotations.Nullable;

public final class FormatterUtil {
  /** True for whitespace leaves and for any node whose text is whitespace only. */
  public static boolean containsWhiteSpacesOnly(@Nullable ASTNode node) {
    if (node == null) return false;
    if (node.getPsi() instanceof PsiWhiteSpace) return true;
    String text = node.getText();
    return !text.isEmpty() && text.isBlank();
  }
}
