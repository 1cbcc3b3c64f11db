/*
 * Builds single PSI elements for the Django/Jinja2 template language by parsing a small snippet
 * into a throwaway file and picking out the first element of the wanted type. Every factory method
 * goes through createTempFile, so the results belong to an in-memory file and not to any real
 * document. The class is a project-level service, obtained through getInstance.
 */
package com.intellij.jinja.template

import com.intellij.jinja.psi.Jinja2StringLiteral
import com.intellij.jinja.template.psi.impl.DjangoTagElementImpl
import com.intellij.jinja.template.psi.impl.Jinja2FilterNameImpl
import com.intellij.jinja.template.psi.impl.Jinja2MemberNameImpl
import com.intellij.jinja.template.psi.impl.Jinja2TagNameImpl
import com.intellij.jinja.template.psi.impl.Jinja2VariableReferenceImpl
import com.intellij.lang.ASTNode
import com.intellij.openapi.components.Service
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.text.StringUtil
import com.intellij.psi.PsiFile
import com.intellij.psi.PsiFileFactory
import com.intellij.psi.util.PsiTreeUtil
import com.jetbrains.python.psi.PyStringLiteralCoreUtil

@Service(Service.Level.PROJECT)
class Jinja2TemplateElementGenerator(private val project: Project) {

  fun createStringLiteral(name: String): Jinja2StringLiteral {
    // The caller must pass the quotes too, for example "'base.html'"; the assert only runs when
    // JVM assertions are enabled.
    assert(PyStringLiteralCoreUtil.isQuoted(name))
    val file = createTempFile("{% extends $name %}") // NON-NLS
    // The !! throws if the snippet does not parse into a string literal.
    return PsiTreeUtil.findChildOfType(file, Jinja2StringLiteral::class.java)!!
  }

  fun createVariableReference(name: String): Jinja2VariableReferenceImpl {
    val file = createTempFile("{{ $name }}")
    val result = PsiTreeUtil.collectElementsOfType(file, Jinja2VariableReferenceImpl::class.java)
    // Returns the first reference collected; next() throws NoSuchElementException if the text
    // parsed to none.
    return result.iterator().next()
  }

  fun createMemberName(name: String): Jinja2MemberNameImpl {
    // The dummy qualifier x forces name into member position, so "title" becomes "{{ x.title }}".
    val file = createTempFile("{{ x.$name }}")
    return PsiTreeUtil.findChildOfType(file, Jinja2MemberNameImpl::class.java)!!
  }

  fun createTagName(name: String): Jinja2TagNameImpl {
    // Null content builds just "{% name %}", and the tag name is then taken out of that tag.
    val tag = createTag(name, null)
    return PsiTreeUtil.findChildOfType(tag, Jinja2TagNameImpl::class.java)!!
  }

  fun createNameIdentifier(name: String): ASTNode {
    // "books" only makes the text a complete for tag; name takes the loop-variable slot, as in "{%
    // for item in books %}".
    val file = createTempFile("{% for $name in books %}")
    // Walks the parsed for tag down to the loop variable's identifier node:
    // the loop variable sits two siblings after the first child of the tag's content node
    return file.getFirstChild().getFirstChild().getFirstChild().getNextSibling().getNextSibling().getNode().getFirstChildNode().getPsi()
      .getNextSibling().getNextSibling().getNode()
  }

  private fun createTag(name: String, content: String?): DjangoTagElementImpl {
    // Blank or whitespace-only content is handled like null, so "   " still gives "{% name %}".
    val file = if (content != null && !StringUtil.isEmptyOrSpaces(content)) {
      createTempFile("{% $name $content %}") // NON-NLS
    } else {
      createTempFile("{% $name %}") // NON-NLS
    }
    return PsiTreeUtil.findChildOfType(file, DjangoTagElementImpl::class.java)!!
  }

  /**
   * Null contents throws at the !!; the file name uses the Django file type's default extension,
   * and the language is passed explicitly.
   */
  fun createTempFile(contents: String?): PsiFile {
    return PsiFileFactory.getInstance(project)
      .createFileFromText("temp." + DjangoTemplateFileType.INSTANCE.getDefaultExtension(), DjangoTemplateLanguage.INSTANCE, contents!!)
  }

  fun createFilterName(name: String): Jinja2FilterNameImpl {
    // The name follows the pipe after a dummy x, so "upper" gives "{{ x|upper }}".
    val file = createTempFile("{{ x|$name }}")
    val result = PsiTreeUtil.collectElementsOfType(file, Jinja2FilterNameImpl::class.java)
    return result.iterator().next()
  }

  companion object {
    fun getInstance(project: Project): Jinja2TemplateElementGenerator {
      return project.getService(Jinja2TemplateElementGenerator::class.java)
    }
  }

}
