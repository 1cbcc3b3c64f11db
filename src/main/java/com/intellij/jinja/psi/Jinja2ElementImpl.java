/*
 * Common base of the Jinja2 PSI elements: it wraps an AST node, reports no name and sends any
 * visitor to the generic visitElement.
 */
package com.intellij.jinja.psi;

import com.intellij.extapi.psi.ASTWrapperPsiElement;
import com.intellij.lang.ASTNode;
import com.intellij.psi.PsiElementVisitor;

import org.jetbrains.annotations.NotNull;

/**
 * Base of the Jinja2 template PSI elements.
 */
public class Jinja2ElementImpl extends ASTWrapperPsiElement {
    public Jinja2ElementImpl(@NotNull ASTNode node) {
        super(node);
    }

    public String getName() {
        return null;
    }

    @Override
    public void accept(@NotNull PsiElementVisitor visitor) {
        // Only visitElement is called here, so none of the specific Jinja2TemplateVisitor hooks is
        // reached through this method.
        visitor.visitElement(this);
    }
}
