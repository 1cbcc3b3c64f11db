/*
 * Composite PSI node of type XML_TAG that exposes a template tag's name as its PSI name. Reading
 * the name delegates to Jinja2TemplateUtil.getTagName, while renaming works through the tag's
 * Jinja2TagNameImpl child, so both depend on that child being present.
 */
package com.intellij.jinja.template.psi.impl;

import com.intellij.jinja.Jinja2TemplateUtil;
import com.intellij.jinja.psi.Jinja2TemplateVisitor;
import com.intellij.jinja.template.psi.Jinja2TemplateElementTypes;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiElementVisitor;
import com.intellij.psi.PsiNamedElement;
import com.intellij.psi.impl.source.tree.CompositePsiElement;
import com.intellij.psi.util.PsiTreeUtil;
import com.intellij.util.IncorrectOperationException;

import org.jetbrains.annotations.NonNls;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class DjangoTagElementImpl extends CompositePsiElement implements PsiNamedElement {
    public DjangoTagElementImpl() {
        super(Jinja2TemplateElementTypes.XML_TAG);
    }

    @Override
    public void accept(@NotNull PsiElementVisitor visitor) {
        // Template visitors get the tag-specific callback, and any other visitor falls back to the
        // generic visitElement.
        if (visitor instanceof Jinja2TemplateVisitor) {
            ((Jinja2TemplateVisitor) visitor).visitDjangoTagElement(this);
        } else {
            visitor.visitElement(this);
        }
    }

    @Override
    @NonNls
    public String getName() {
        return getTagName();
    }

    @Override
    public PsiElement setName(@NonNls @NotNull String name) throws IncorrectOperationException {
        // Only the first direct Jinja2TagNameImpl child is renamed; if the tag has no such child,
        // nothing changes and this element is still returned.
        Jinja2TagNameImpl tagName = PsiTreeUtil.getChildOfType(this, Jinja2TagNameImpl.class);
        if (tagName != null) {
            // The element that setName returns on the name child is put into the tree with
            // replace, which is how the new name takes effect.
            tagName.replace(tagName.setName(name));
        }
        return this;
    }

    @Nullable
    public String getTagName() {
        return Jinja2TemplateUtil.getTagName(this);
    }
}
