/*
 * PSI element for the name in an attribute access or subscript. Its name is its own text, and
 * renaming swaps in a freshly generated member-name element. Its references come from the
 * registered reference providers, and the first of them serves as the single reference.
 */
package com.intellij.jinja.template.psi.impl;

import com.intellij.jinja.psi.Jinja2ElementImpl;
import com.intellij.jinja.template.Jinja2TemplateElementGenerator;
import com.intellij.lang.ASTNode;
import com.intellij.model.psi.PsiExternalReferenceHost;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiNamedElement;
import com.intellij.psi.PsiReference;
import com.intellij.psi.PsiReferenceService;
import com.intellij.psi.impl.source.resolve.reference.ReferenceProvidersRegistry;
import com.intellij.util.IncorrectOperationException;

import java.util.Arrays;

import org.jetbrains.annotations.NotNull;

/**
 * Name of a member in an attribute or sub-script operator.
 * {{ foo[sub]|upper }}
 *        ^   ^
 */
public class Jinja2MemberNameImpl extends Jinja2ElementImpl implements PsiNamedElement, PsiExternalReferenceHost {
    public Jinja2MemberNameImpl(@NotNull ASTNode astNode) {
        super(astNode);
    }

    @Override
    public String toString() {
        return "DjangoMemberName:" + getText();
    }

    @Override
    public PsiReference @NotNull [] getReferences() {
        // Collected from the reference providers registered in the platform registry, with no
        // hints, so the array may be empty.
        return ReferenceProvidersRegistry.getReferencesFromProviders(this, PsiReferenceService.Hints.NO_HINTS);
    }

    @Override
    public @org.jetbrains.annotations.Nullable PsiReference getReference() {
        // Rebuilds the provider array on every call and returns its first entry, or null when no
        // provider contributed one.
        return Arrays.stream(this.getReferences()).findFirst().orElse(null);
    }

    @Override
    public PsiElement setName(@NotNull String name) throws IncorrectOperationException {
        // The text is not edited in place; the replacement node is returned, and callers must
        // continue with that node.
        return this.replace(Jinja2TemplateElementGenerator.Companion.getInstance(getProject()).createMemberName(name));
    }

    @Override
    public String getName() {
        // For foo[sub] the element covering sub reports "sub".
        return getText();
    }
}
