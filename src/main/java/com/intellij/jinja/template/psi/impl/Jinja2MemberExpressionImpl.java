/*
 * PSI node for a member access expression, labelled DjangoMemberExpression in tree dumps.
 */
package com.intellij.jinja.template.psi.impl;

import com.intellij.jinja.psi.Jinja2ElementImpl;
import com.intellij.lang.ASTNode;
import com.intellij.psi.PsiReference;
import com.intellij.psi.impl.source.resolve.reference.ReferenceProvidersRegistry;

import org.jetbrains.annotations.NotNull;

public class Jinja2MemberExpressionImpl extends Jinja2ElementImpl {
    public Jinja2MemberExpressionImpl(@NotNull ASTNode astNode) {
        super(astNode);
    }

    @Override
    public String toString() {
        return "DjangoMemberExpression";
    }

    @Override
    public PsiReference @NotNull [] getReferences() {
        // References come from the providers registered for this element in
        // ReferenceProvidersRegistry, not from the element itself, so new references are added by
        // registering a provider.
        return ReferenceProvidersRegistry.getReferencesFromProviders(this);
    }
}
