/*
 * Base reference whose range is the element's whole text; subclasses supply resolve, and renaming
 * works only when the element is named.
 */
package com.intellij.jinja.ref

import com.intellij.openapi.util.TextRange
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiNamedElement
import com.intellij.psi.PsiReference
import com.intellij.util.IncorrectOperationException

abstract class Jinja2Reference(private val myElement: PsiElement) : PsiReference {

    override fun getElement() = myElement

    /**
     * The range runs from 0 to the text length, e.g. 0 to 5 for "items".
     */
    override fun getRangeInElement() = TextRange(0, myElement.getTextLength())

    override fun getCanonicalText(): String = myElement.getText()

    override fun handleElementRename(newElementName: String): PsiElement {
        if (myElement is PsiNamedElement) {
            return myElement.setName(newElementName)
        } else {
            throw IncorrectOperationException()
        }
    }

    /**
     * Returns the target as given and changes nothing in this element.
     */
    override fun bindToElement(element: PsiElement): PsiElement {
        return element
    }

    /**
     * Compares the resolve result with equals, so an unresolved reference, which gives null, never
     * matches.
     */
    override fun isReferenceTo(element: PsiElement): Boolean {
        return this.resolve() == element
    }

    override fun isSoft() = false
}
