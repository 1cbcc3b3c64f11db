package com.intellij.jinja.ref

import com.intellij.jinja.template.psi.impl.Jinja2BlockNameImpl
import com.intellij.jinja.template.ref.DjangoBlockReference
import com.intellij.jinja.template.tags.Jinja2BlockTag
import com.intellij.psi.PsiElement
import com.intellij.psi.util.PsiTreeUtil

/**
 * The reference of the name in `{% block name %}`: resolved and completed by the [DjangoBlockReference] of its block tag.
 */
class Jinja2BlockNameReference(private val myBlockName: Jinja2BlockNameImpl) : Jinja2Reference(myBlockName) {

    /**
     * A new DjangoBlockReference is made on each call. Outside a block tag this is null, so
     * resolve returns null and there are no variants.
     */
    private fun getBlockTagReference(): DjangoBlockReference? =
        PsiTreeUtil.getParentOfType(myBlockName, Jinja2BlockTag::class.java)?.let { DjangoBlockReference(it) }

    override fun resolve(): PsiElement? = getBlockTagReference()?.resolve()

    override fun getVariants(): Array<Any> = getBlockTagReference()?.getVariants() ?: emptyArray()
}
