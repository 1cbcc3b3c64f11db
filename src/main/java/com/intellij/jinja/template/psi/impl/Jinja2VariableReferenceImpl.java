/*
 * PSI element for a variable use, whose name is its text. A reference to an enclosing for-loop
 * variable takes precedence. When Jinja2ForTag supplies one, it is the only reference returned.
 * Otherwise the registered reference providers are asked. getReference picks the first of
 * whichever set applies.
 */
package com.intellij.jinja.template.psi.impl;

import com.intellij.jinja.psi.Jinja2ElementImpl;
import com.intellij.jinja.psi.Jinja2TemplateVisitor;
import com.intellij.jinja.tags.Jinja2ForTag;
import com.intellij.lang.ASTNode;
import com.intellij.psi.PsiElementVisitor;
import com.intellij.psi.PsiReference;
import com.intellij.psi.impl.source.resolve.reference.ReferenceProvidersRegistry;

import java.util.Arrays;

import org.jetbrains.annotations.NotNull;

public class Jinja2VariableReferenceImpl extends Jinja2ElementImpl {
    public Jinja2VariableReferenceImpl(@NotNull ASTNode astNode) {
        super(astNode);
    }

    public String getName() {
        return getText();
    }

    @Override
    public PsiReference @NotNull [] getReferences() {
        // Checked before the providers so that a loop variable resolves to its loop binding and
        // provider references are not consulted at all.
        PsiReference forVariableRef = Jinja2ForTag.createForLoopReference(this);
        if (forVariableRef != null) {
            return new PsiReference[]{forVariableRef};
        }
        return ReferenceProvidersRegistry.getReferencesFromProviders(this);
    }

    @Override
    public @org.jetbrains.annotations.Nullable PsiReference getReference() {
        // Because of the ordering in getReferences, this is the for-loop reference whenever one
        // exists.
        return Arrays.stream(this.getReferences()).findFirst().orElse(null);
    }

    public String toString() {
        return "DjangoVariableReference:" + getText();
    }

    @Override
    public void accept(@NotNull PsiElementVisitor visitor) {
        if (visitor instanceof Jinja2TemplateVisitor) {
            ((Jinja2TemplateVisitor) visitor).visitVariableReference(this);
        } else {
            visitor.visitElement(this);
        }
    }
}
