/*
 * Leaf PSI node that holds text belonging to an outer language, storing only its element type and
 * raw characters, and hands itself to visitors as an outer language element.
 */
package com.intellij.jinja.template.psi.impl;

import com.intellij.psi.PsiElementVisitor;
import com.intellij.psi.impl.source.tree.LeafPsiElement;
import com.intellij.psi.templateLanguages.OuterLanguageElement;
import com.intellij.psi.tree.IElementType;

import org.jetbrains.annotations.NotNull;

public class DjangoOuterLanguageElement extends LeafPsiElement implements OuterLanguageElement {
    public DjangoOuterLanguageElement(@NotNull IElementType type, CharSequence charSequence) {
        super(type, charSequence);
    }

    @Override
    public void accept(@NotNull PsiElementVisitor visitor) {
        // Visitors reach this node through visitOuterLanguageElement rather than the generic
        // visitElement callback, so they can handle the foreign text on its own path.
        visitor.visitOuterLanguageElement(this);
    }
}
