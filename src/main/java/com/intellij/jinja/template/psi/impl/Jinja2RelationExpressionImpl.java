package com.intellij.jinja.template.psi.impl;

import com.intellij.jinja.psi.Jinja2ElementImpl;
import com.intellij.jinja.psi.Jinja2TemplateVisitor;
import com.intellij.lang.ASTNode;
import com.intellij.psi.PsiElementVisitor;

import org.jetbrains.annotations.NotNull;

/**
 * PSI node for a relation expression, which routes template visitors to their own callback.
 */
public class Jinja2RelationExpressionImpl extends Jinja2ElementImpl {
    public Jinja2RelationExpressionImpl(@NotNull ASTNode astNode) {
        super(astNode);
    }

    public String toString() {
        return "DjangoRelationExpression";
    }

    @Override
    public void accept(@NotNull PsiElementVisitor visitor) {
        // A visitor that is not a Jinja2TemplateVisitor still reaches the node, but only through
        // the generic visitElement.
        if (visitor instanceof Jinja2TemplateVisitor) ((Jinja2TemplateVisitor)visitor).visitRelationExpression(this);
        else visitor.visitElement(this);
    }
}
