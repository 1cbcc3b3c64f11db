// Stand-in for the IntelliJ Platform's PsiParser: parses a PsiBuilder's tokens into a tree rooted at {@code root}.
package com.intellij.lang;

import com.intellij.psi.tree.IElementType;
import org.jetbrains.annotations.NotNull;

public interface PsiParser {
  @NotNull ASTNode parse(@NotNull IElementType root, @NotNull PsiBuilder builder);
}
