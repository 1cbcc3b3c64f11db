// Stand-in for the IntelliJ Platform's PsiNameIdentifierOwner: a named element whose name sits in a child element.
package com.intellij.psi;

import org.jetbrains.annotations.Nullable;

public interface PsiNameIdentifierOwner extends PsiNamedElement {
  @Nullable PsiElement getNameIdentifier();
}
