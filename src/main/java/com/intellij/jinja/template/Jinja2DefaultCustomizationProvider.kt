package com.intellij.jinja.template

import com.intellij.jinja.parsing.Jinja2TemplateParsing
import com.intellij.jinja.psi.Jinja2StringLiteral
import com.intellij.jinja.template.parsing.parser.DjangoTemplateParsing
import com.intellij.jinja.template.parsing.parser.TagParserRegistry
import com.intellij.openapi.project.Project
import com.intellij.template.lang.core.templateLanguages.TemplateFileReferenceSet

/**
 * The plugin's own customization: template paths are looked up as template files, tags are parsed with the Jinja2 tag parsers.
 */
class Jinja2DefaultCustomizationProvider : Jinja2CustomizationProvider, Jinja2Customization {

  /**
   * The same object serves as the customization for every project.
   */
  override fun getJinja2Customization(project: Project): Jinja2Customization = this

  override fun getTemplateReferenceSetProvider(literal: Jinja2StringLiteral): TemplateFileReferenceSet =
    TemplateFileReferenceSet(literal.getStringValue(), literal, literal.getStringValueTextRange().getStartOffset())

  override fun getTagParserRegistry(): TagParserRegistry<DjangoTemplateParsing> = Jinja2TemplateParsing.getJinja2TagParserRegistry()
}
