// Stand-in for the IntelliJ Platform's PsiComment: a comment leaf.
package com.intellij.psi;

import com.intellij.psi.tree.IElementType;
import org.jetbrains.annotations.NotNull;

public interface PsiComment extends PsiElement {
  default @NotNull IElementType getTokenType() {
    return getNode().getElementType();
  }
}
