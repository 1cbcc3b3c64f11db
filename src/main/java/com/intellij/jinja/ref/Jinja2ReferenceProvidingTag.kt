package com.intellij.jinja.ref

import com.intellij.jinja.psi.Jinja2StringLiteral
import com.intellij.psi.PsiReference

/**
 * A tag that gives the references of its string literal argument (e.g. a template path).
 */
interface Jinja2ReferenceProvidingTag {
    /**
     * Called by Jinja2StringLiteralImpl.getReferences when the literal is a direct child of this
     * tag.
     */
    fun getStringLiteralReferences(literal: Jinja2StringLiteral): Array<PsiReference>
}
