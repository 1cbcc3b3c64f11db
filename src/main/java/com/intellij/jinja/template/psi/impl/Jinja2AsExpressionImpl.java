/*
 * PSI node for an as clause. It exposes the bound name as its id and prints as DjangoAsExpression
 * in tree dumps.
 */
package com.intellij.jinja.template.psi.impl;

import com.intellij.jinja.psi.Jinja2ElementImpl;
import com.intellij.jinja.psi.Jinja2NamedExpressionImpl;
import com.intellij.lang.ASTNode;
import com.intellij.psi.PsiElement;
import com.intellij.psi.util.PsiTreeUtil;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class Jinja2AsExpressionImpl extends Jinja2ElementImpl {
    public Jinja2AsExpressionImpl(@NotNull ASTNode astNode) {
        super(astNode);
    }

    @Nullable
    public PsiElement getId() {
        // findChildOfType searches all descendants, not just direct children, and returns the
        // first named expression in tree order, or null if there is none.
        return PsiTreeUtil.findChildOfType(this, Jinja2NamedExpressionImpl.class);
    }

    @Override
    public String toString() {
        return "DjangoAsExpression";
    }
}
