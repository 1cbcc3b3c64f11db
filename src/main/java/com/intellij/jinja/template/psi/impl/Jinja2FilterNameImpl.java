/*
 * PSI node for a filter name. It is labelled with its source text in tree dumps and supplies a
 * DjangoFilterReference as its reference.
 */
package com.intellij.jinja.template.psi.impl;

import com.intellij.jinja.psi.Jinja2ElementImpl;
import com.intellij.jinja.template.psi.DjangoFilterName;
import com.intellij.jinja.template.ref.DjangoFilterReference;
import com.intellij.lang.ASTNode;
import com.intellij.psi.PsiReference;

import org.jetbrains.annotations.NotNull;

public class Jinja2FilterNameImpl extends Jinja2ElementImpl implements DjangoFilterName {
    public Jinja2FilterNameImpl(@NotNull ASTNode astNode) {
        super(astNode);
    }

    @Override
    public String toString() {
        return "DjangoFilterName:" + getText();
    }

    @Override
    public PsiReference getReference() {
        // A fresh reference bound to this name element is created on every call.
        return new DjangoFilterReference(this);
    }
}
