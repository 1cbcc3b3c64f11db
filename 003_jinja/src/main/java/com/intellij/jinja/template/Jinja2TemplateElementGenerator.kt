package com.intellij.jinja.template

import com.intellij.jinja.template.psi.impl.DjangoTagElementImpl
import com.intellij.jinja.template.psi.impl.Jinja2FilterNameImpl
import com.intellij.jinja.template.psi.impl.Jinja2MemberNameImpl
import com.intellij.jinja.template.psi.impl.Jinja2TagNameImpl
import com.intellij.jinja.template.psi.impl.Jinja2VariableReferenceImpl
import com.intellij.lang.ASTNode
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.text.StringUtil
import com.intellij.psi.PsiFile
import com.intellij.psi.PsiFileFactory
import com.intellij.psi.util.PsiTreeUtil

class Jinja2TemplateElementGenerator(private val project: Project) {
    companion object {
        fun getInstance(project: Project): Jinja2TemplateElementGenerator {
            return project.getService(Jinja2TemplateElementGenerator::class.java)
        }
    }

    fun createVariableReference(name: String): Jinja2VariableReferenceImpl {
        return PsiTreeUtil.collectElementsOfType(
            createTempFile("{{ $name }}"),
            Jinja2VariableReferenceImpl::class.java
        ).iterator().next()
    }

    fun createMemberName(name: String): Jinja2MemberNameImpl {
        val temp = createTempFile("{% url $name %}")
        return PsiTreeUtil.findChildOfType(temp, Jinja2MemberNameImpl::class.java)!!
    }

    fun createTagName(name: String): Jinja2TagNameImpl {
        val tag = createTag(name, null)
        return PsiTreeUtil.findChildOfType(tag, Jinja2TagNameImpl::class.java)!!
    }

    fun createNameIdentifier(name: String): ASTNode {
        val tempFile = createTempFile("{% for $name in books %}")
        // Walks the parsed for tag down to the loop variable's identifier node
        return tempFile.firstChild.firstChild.firstChild.nextSibling.nextSibling.node
            .firstChildNode.psi.nextSibling.nextSibling.node
    }

    private fun createTag(name: String, content: String?): DjangoTagElementImpl {
        val tempFile = if (content == null || StringUtil.isEmptyOrSpaces(content)) {
            createTempFile("{% $name %}")
        } else {
            createTempFile("{% $name $content %}")
        }
        return PsiTreeUtil.findChildOfType(tempFile, DjangoTagElementImpl::class.java)!!
    }

    fun createTempFile(contents: String?): PsiFile {
        return PsiFileFactory.getInstance(project).createFileFromText(
            "temp." + DjangoTemplateFileType.INSTANCE.defaultExtension,
            DjangoTemplateLanguage.INSTANCE,
            contents!!
        )
    }

    fun createFilterName(name: String): Jinja2FilterNameImpl {
        return PsiTreeUtil.collectElementsOfType(
            createTempFile("{{ x|$name }}"),
            Jinja2FilterNameImpl::class.java
        ).iterator().next()
    }
}
