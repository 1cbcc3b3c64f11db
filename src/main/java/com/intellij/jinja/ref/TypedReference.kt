package com.intellij.jinja.ref

import com.intellij.psi.PsiReference
import com.jetbrains.python.psi.types.PyType
import com.jetbrains.python.psi.types.TypeEvalContext

/**
 * A reference that knows the Python type of its target.
 */
interface TypedReference : PsiReference {
    /**
     * May return null; Jinja2ForTag passes that on as an unknown iterated type.
     */
    fun resolveType(context: TypeEvalContext): PyType?
}
