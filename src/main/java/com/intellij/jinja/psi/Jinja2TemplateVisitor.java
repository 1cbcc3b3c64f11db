/*
 * A visitor with one hook per kind of template element; a hook that is not overridden passes on to
 * a wider one. Overriding visitTag alone therefore also catches block, include/extends and load
 * tags. Overriding visitElement catches everything, as DjangoTemplateRecursiveVisitor does when it
 * calls acceptChildren there to walk the whole tree. The tag-element, tag-name, variable-reference
 * and relation hooks skip visitTag.
 */
package com.intellij.jinja.psi;

import com.intellij.jinja.tags.Jinja2Tag;
import com.intellij.jinja.template.psi.impl.DjangoTagElementImpl;
import com.intellij.jinja.template.psi.impl.Jinja2RelationExpressionImpl;
import com.intellij.jinja.template.psi.impl.Jinja2TagNameImpl;
import com.intellij.jinja.template.psi.impl.Jinja2VariableReferenceImpl;
import com.intellij.jinja.template.tags.Jinja2BlockTag;
import com.intellij.jinja.template.tags.Jinja2IncludeExtendsTag;
import com.intellij.jinja.template.tags.Jinja2LoadTag;
import com.intellij.psi.PsiElementVisitor;

/**
 * Visitor of the Jinja2 template PSI. Each method falls back to a more general one: specific tags to {@link #visitTag},
 * everything else to {@code visitElement}.
 */
public class Jinja2TemplateVisitor extends PsiElementVisitor {
    public void visitTag(Jinja2Tag tag) {
        visitElement(tag);
    }

    public void visitBlockTag(Jinja2BlockTag blockTag) {
        // A block tag falls back twice: first to visitTag, then, if that is not overridden, to
        // visitElement.
        visitTag(blockTag);
    }

    public void visitIncludeExtendsTag(Jinja2IncludeExtendsTag includeExtendsTag) {
        visitTag(includeExtendsTag);
    }

    public void visitLoadTag(Jinja2LoadTag loadTag) {
        visitTag(loadTag);
    }

    /**
     * Goes straight to visitElement, not visitTag, so a visitTag override does not see these tag
     * elements.
     */
    public void visitDjangoTagElement(DjangoTagElementImpl tagElement) {
        visitElement(tagElement);
    }

    public void visitDjangoTagName(Jinja2TagNameImpl tagName) {
        visitElement(tagName);
    }

    public void visitVariableReference(Jinja2VariableReferenceImpl variableReference) {
        visitElement(variableReference);
    }

    public void visitRelationExpression(Jinja2RelationExpressionImpl relationExpression) {
        visitElement(relationExpression);
    }
}
