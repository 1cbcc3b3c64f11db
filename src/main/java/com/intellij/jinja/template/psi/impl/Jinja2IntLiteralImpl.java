/*
 * PSI node for an integer literal whose value is its unparsed source text, so a literal 42 yields
 * the string "42" rather than a number.
 */
package com.intellij.jinja.template.psi.impl;

import com.intellij.jinja.psi.Jinja2ElementImpl;
import com.intellij.lang.ASTNode;

import org.jetbrains.annotations.NotNull;

public class Jinja2IntLiteralImpl extends Jinja2ElementImpl implements DjangoLiteral {
    public Jinja2IntLiteralImpl(@NotNull ASTNode astNode) {
        super(astNode);
    }

    @Override
    public @NotNull String getValue() {
        return getText();
    }

    @Override
    public String toString() {
        return "DjangoIntLiteral";
    }
}
