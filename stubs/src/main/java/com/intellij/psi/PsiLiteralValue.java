// Stand-in for the IntelliJ Platform's PsiLiteralValue: an element with a literal value.
package com.intellij.psi;

import org.jetbrains.annotations.Nullable;

public interface PsiLiteralValue {
  @Nullable Object getValue();
}
