/*
 * PSI element holding a template tag's name, whose text is both the tag name and the element name.
 * Resolution and completion go through a DjangoTagReference built on demand. Jinja2 template
 * visitors are sent to visitDjangoTagName. Renaming replaces the element with a generated tag-name
 * node.
 */
package com.intellij.jinja.template.psi.impl;

import com.intellij.jinja.psi.Jinja2ElementImpl;
import com.intellij.jinja.psi.Jinja2TemplateVisitor;
import com.intellij.jinja.template.Jinja2TemplateElementGenerator;
import com.intellij.jinja.template.psi.DjangoTagName;
import com.intellij.jinja.template.ref.DjangoTagReference;
import com.intellij.lang.ASTNode;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiElementVisitor;
import com.intellij.psi.PsiNamedElement;
import com.intellij.psi.PsiReference;
import com.intellij.util.IncorrectOperationException;

import org.jetbrains.annotations.NonNls;
import org.jetbrains.annotations.NotNull;

public class Jinja2TagNameImpl extends Jinja2ElementImpl implements DjangoTagName, PsiNamedElement {
    public Jinja2TagNameImpl(@NotNull ASTNode node) {
        super(node);
    }

    @Override
    public String getTagName() {
        return getText();
    }

    public String toString() {
        return "DjangoTagName:" + getText();
    }

    public PsiReference getReference() {
        // A new reference object is built on each call, so no resolve state is kept on the
        // element.
        return new DjangoTagReference(this);
    }

    @Override
    public void accept(@NotNull PsiElementVisitor visitor) {
        if (visitor instanceof Jinja2TemplateVisitor) {
            ((Jinja2TemplateVisitor) visitor).visitDjangoTagName(this);
        } else {
            visitor.visitElement(this);
        }
    }

    @Override
    public String getName() {
        // Delegates to getTagName, so both names always match the element text.
        return getTagName();
    }

    @Override
    public PsiElement setName(@NonNls @NotNull String name) throws IncorrectOperationException {
        // Returns the node now in the tree, and this instance should not be used afterwards.
        return replace(Jinja2TemplateElementGenerator.Companion.getInstance(getProject()).createTagName(name));
    }
}
