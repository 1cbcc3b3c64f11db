/*
 * PSI node for a block name. Its name is its own source text, and it resolves through a block-name
 * reference.
 */
package com.intellij.jinja.template.psi.impl;

import com.intellij.jinja.psi.Jinja2ElementImpl;
import com.intellij.jinja.ref.Jinja2BlockNameReference;
import com.intellij.lang.ASTNode;

import org.jetbrains.annotations.NotNull;

public class Jinja2BlockNameImpl extends Jinja2ElementImpl {
    public Jinja2BlockNameImpl(@NotNull ASTNode astNode) {
        super(astNode);
    }

    @Override
    public String getName() {
        return getText();
    }

    @Override
    public Jinja2BlockNameReference getReference() {
        // A new reference object is built on every call; nothing is cached.
        return new Jinja2BlockNameReference(this);
    }

    @Override
    public String toString() {
        return "DjangoBlockName:" + getText();
    }
}
