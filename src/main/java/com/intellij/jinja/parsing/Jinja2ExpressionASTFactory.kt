/*
 * Maps each parsed Jinja2 syntax-tree node to the PSI class for its element type, so later
 * features work with typed tag, expression and literal objects. The single entry point, create,
 * reads the node's element type and walks a chain of identity checks. The first constant that
 * matches decides the class, and the node is passed straight into that class's constructor. Types
 * not listed fall through to a generic typed wrapper, so every node still receives some PSI
 * element.
 */
package com.intellij.jinja.parsing

import com.intellij.jinja.psi.Jinja2NamedExpressionImpl
import com.intellij.jinja.psi.Jinja2StringLiteralImpl
import com.intellij.jinja.tags.Jinja2CallTag
import com.intellij.jinja.tags.Jinja2ForTag
import com.intellij.jinja.tags.Jinja2FromTag
import com.intellij.jinja.tags.Jinja2FunctionCall
import com.intellij.jinja.tags.Jinja2IfTag
import com.intellij.jinja.tags.Jinja2ImportTag
import com.intellij.jinja.tags.Jinja2MacroParameter
import com.intellij.jinja.tags.Jinja2MacroTag
import com.intellij.jinja.tags.Jinja2SetTag
import com.intellij.jinja.tags.Jinja2Tag
import com.intellij.jinja.tags.Jinja2TestName
import com.intellij.jinja.template.psi.Jinja2TemplateElementTypes
import com.intellij.jinja.template.psi.TypedASTWrapperPsiElement
import com.intellij.jinja.template.psi.impl.Jinja2AsExpressionImpl
import com.intellij.jinja.template.psi.impl.Jinja2BlockNameImpl
import com.intellij.jinja.template.psi.impl.Jinja2FilterImpl
import com.intellij.jinja.template.psi.impl.Jinja2FilterNameImpl
import com.intellij.jinja.template.psi.impl.Jinja2FiltersImpl
import com.intellij.jinja.template.psi.impl.Jinja2FromExpressionImpl
import com.intellij.jinja.template.psi.impl.Jinja2InExpressionImpl
import com.intellij.jinja.template.psi.impl.Jinja2IntLiteralImpl
import com.intellij.jinja.template.psi.impl.Jinja2LogicalExpressionImpl
import com.intellij.jinja.template.psi.impl.Jinja2MemberExpressionImpl
import com.intellij.jinja.template.psi.impl.Jinja2MemberNameImpl
import com.intellij.jinja.template.psi.impl.Jinja2NotExpressionImpl
import com.intellij.jinja.template.psi.impl.Jinja2RelationExpressionImpl
import com.intellij.jinja.template.psi.impl.Jinja2TagNameImpl
import com.intellij.jinja.template.psi.impl.Jinja2VariableReferenceImpl
import com.intellij.jinja.template.tags.Jinja2BlockTag
import com.intellij.jinja.template.tags.Jinja2CycleTag
import com.intellij.jinja.template.tags.Jinja2FilterTag
import com.intellij.jinja.template.tags.Jinja2IncludeExtendsTag
import com.intellij.jinja.template.tags.Jinja2LoadTag
import com.intellij.jinja.template.tags.Jinja2WithTag
import com.intellij.lang.ASTNode
import com.intellij.psi.PsiElement
import com.intellij.psi.tree.IElementType

open class Jinja2ExpressionASTFactory : Jinja2TemplateElementTypes {

    companion object {

        /**
         * Builds a new PSI element around the node on each call and never returns null, because
         * the else branch catches every type not listed.
         */
        fun create(node: ASTNode): PsiElement {
            val type: IElementType = node.getElementType()

            // Comparisons use ===, which is reference identity, so a node matches only if its type
            // is the very same constant object; a separate instance with the same name would not
            // match.
            return when {
                // The first group takes its constants from Jinja2ElementTypes and builds tag,
                // macro, call and test classes; for example, a node typed MACRO_PARAMETER becomes
                // a Jinja2MacroParameter.
                type === Jinja2ElementTypes.SET_TAG -> Jinja2SetTag(node)
                type === Jinja2ElementTypes.MACRO_TAG -> Jinja2MacroTag(node)
                type === Jinja2ElementTypes.MACRO_PARAMETER -> Jinja2MacroParameter(node)
                type === Jinja2ElementTypes.FROM_TAG -> Jinja2FromTag(node)
                type === Jinja2ElementTypes.IMPORT_TAG -> Jinja2ImportTag(node)
                type === Jinja2ElementTypes.CALL_TAG -> Jinja2CallTag(node)
                type === Jinja2ElementTypes.TEST_NAME -> Jinja2TestName(node)
                type === Jinja2ElementTypes.FUNCTION_CALL -> Jinja2FunctionCall(node)

                // From here on the constants come from Jinja2TemplateElementTypes, covering names,
                // expressions, literals and template tags.
                type === Jinja2TemplateElementTypes.TAG_NAME -> Jinja2TagNameImpl(node)
                type === Jinja2TemplateElementTypes.FILTER_NAME -> Jinja2FilterNameImpl(node)

                type === Jinja2TemplateElementTypes.VAR -> Jinja2VariableReferenceImpl(node)
                type === Jinja2TemplateElementTypes.MEMBER -> Jinja2MemberExpressionImpl(node)
                type === Jinja2TemplateElementTypes.RELATION -> Jinja2RelationExpressionImpl(node)
                type === Jinja2TemplateElementTypes.IN -> Jinja2InExpressionImpl(node)
                type === Jinja2TemplateElementTypes.NOT -> Jinja2NotExpressionImpl(node)
                type === Jinja2TemplateElementTypes.FROM -> Jinja2FromExpressionImpl(node)
                type === Jinja2TemplateElementTypes.MEMBER_NAME -> Jinja2MemberNameImpl(node)
                type === Jinja2TemplateElementTypes.FILTER -> Jinja2FilterImpl(node)
                type === Jinja2TemplateElementTypes.FILTERS -> Jinja2FiltersImpl(node)
                type === Jinja2TemplateElementTypes.NAMED_EXPR -> Jinja2NamedExpressionImpl(node)
                type === Jinja2TemplateElementTypes.LOGICAL -> Jinja2LogicalExpressionImpl(node)

                // Any node the parser labels NUMBER gets the integer literal class, whatever
                // numeric text it holds.
                type === Jinja2TemplateElementTypes.STRING -> Jinja2StringLiteralImpl(node)
                type === Jinja2TemplateElementTypes.NUMBER -> Jinja2IntLiteralImpl(node)

                // Specific tags are checked before the generic TAG case. Because each test is by
                // identity, the order matters only if two constants were the same object, and then
                // the earlier branch would win.
                type === Jinja2TemplateElementTypes.IF_TAG -> Jinja2IfTag(node)
                type === Jinja2TemplateElementTypes.FOR_TAG -> Jinja2ForTag(node)
                type === Jinja2TemplateElementTypes.FILTER_TAG -> Jinja2FilterTag(node)
                type === Jinja2TemplateElementTypes.INCLUDE_EXTENDS_TAG -> Jinja2IncludeExtendsTag(node)
                type === Jinja2TemplateElementTypes.WITH_TAG -> Jinja2WithTag(node)
                type === Jinja2TemplateElementTypes.CYCLE_TAG -> Jinja2CycleTag(node)
                type === Jinja2TemplateElementTypes.LOAD_TAG -> Jinja2LoadTag(node)
                type === Jinja2TemplateElementTypes.BLOCK_TAG -> Jinja2BlockTag(node)
                // A node typed plain TAG, rather than one of the named tag types above, gets the
                // general Jinja2Tag class.
                type === Jinja2TemplateElementTypes.TAG -> Jinja2Tag(node)

                type === Jinja2TemplateElementTypes.BLOCK_NAME -> Jinja2BlockNameImpl(node)

                type === Jinja2TemplateElementTypes.AS_ID -> Jinja2AsExpressionImpl(node)

                else -> TypedASTWrapperPsiElement(node)
            }
        }
    }
}
