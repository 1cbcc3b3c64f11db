/*
 * Per-project hooks for the Jinja2 template support: resolving file references from string
 * literals and choosing the tag parsers to use.
 */
package com.intellij.jinja.template

import com.intellij.jinja.psi.Jinja2StringLiteral
import com.intellij.jinja.template.parsing.parser.DjangoTemplateParsing
import com.intellij.jinja.template.parsing.parser.TagParserRegistry
import com.intellij.template.lang.core.templateLanguages.TemplateFileReferenceSet

interface Jinja2Customization {

  fun getTemplateReferenceSetProvider(literal: Jinja2StringLiteral): TemplateFileReferenceSet

  fun getTagParserRegistry(): TagParserRegistry<DjangoTemplateParsing>
}
