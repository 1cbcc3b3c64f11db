/*
 * PSI node for a negated expression; beyond its base class it only supplies a fixed debug label.
 */
package com.intellij.jinja.template.psi.impl;

import com.intellij.jinja.psi.Jinja2ElementImpl;
import com.intellij.lang.ASTNode;

import org.jetbrains.annotations.NotNull;

public class Jinja2NotExpressionImpl extends Jinja2ElementImpl {
    public Jinja2NotExpressionImpl(@NotNull ASTNode astNode) {
        super(astNode);
    }

    public String toString() {
        return "DjangoNotExpression";
    }
}
