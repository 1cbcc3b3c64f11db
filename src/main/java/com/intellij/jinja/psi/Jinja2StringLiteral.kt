/*
 * Marks a literal that exposes its string value and that value's text range.
 */
package com.intellij.jinja.psi

import com.intellij.jinja.template.psi.impl.DjangoLiteral
import com.intellij.openapi.util.TextRange

interface Jinja2StringLiteral : DjangoLiteral {
    fun getStringValue(): String
    fun getStringValueTextRange(): TextRange
}
