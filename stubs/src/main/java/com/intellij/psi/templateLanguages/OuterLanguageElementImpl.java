// Stand-in for the IntelliJ Platform's OuterLanguageElementImpl: the default leaf for a fragment of another language.
package com.intellij.psi.templateLanguages;

import com.intellij.psi.PsiElementVisitor;
import com.intellij.psi.impl.source.tree.LeafPsiElement;
import com.intellij.psi.tree.IElementType;
import org.jetbrains.annotations.NotNull;

public class OuterLanguageElementImpl extends LeafPsiElement implements OuterLanguageElement {
  public OuterLanguageElementImpl(@NotNull IElementType type, @NotNull CharSequence text) {
    super(type, text);
  }

  @Override
  public void accept(@NotNull PsiElementVisitor visitor) {
    visitor.visitOuterLanguageElement(this);
  }

  @Override
  public String toString() {
    return "OuterLanguageElement(" + getElementType() + ")";
  }
}
