/*
 * PSI node for an in expression, adding only the DjangoInExpression label used when the PSI tree
 * is printed.
 */
package com.intellij.jinja.template.psi.impl;

import com.intellij.jinja.psi.Jinja2ElementImpl;
import com.intellij.lang.ASTNode;

import org.jetbrains.annotations.NotNull;

public class Jinja2InExpressionImpl extends Jinja2ElementImpl {
    public Jinja2InExpressionImpl(@NotNull ASTNode astNode) {
        super(astNode);
    }

    @Override
    public String toString() {
        return "DjangoInExpression";
    }
}
