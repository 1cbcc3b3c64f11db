/*
 * Shared set of element types for the template tree. TEMPLATE_DATA splits a template file into
 * outer-language data and template fragments, and the other constants are node types for tags,
 * expressions, filters and names. IElementType instances are compared by identity, so parser and
 * PSI code must refer to these fields rather than create equal-named types.
 */
package com.intellij.jinja.template.psi;

import com.intellij.jinja.template.DjangoTemplateLanguage;
import com.intellij.jinja.template.parsing.DjangoTemplateTokenTypes;
import com.intellij.psi.templateLanguages.TemplateDataElementType;
import com.intellij.psi.tree.IElementType;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface Jinja2TemplateElementTypes {
  /**
   * Template-characters tokens are gathered as the data-language text. Template fragments are
   * represented in that tree by the injection-in-HTML type.
   */
  TemplateDataElementType TEMPLATE_DATA = new TemplateDataElementType("DJANGO_TEMPLATE_DATA", DjangoTemplateLanguage.INSTANCE, DjangoTemplateTokenTypes.TEMPLATE_CHARACTERS, DjangoTemplateTokenTypes.DJANGO_INJECTION_IN_HTML)
    {
      @Override
      protected boolean isInsertionToken(@Nullable final IElementType type, @NotNull final CharSequence tokenSequence) {
        // An insertion token is recognised by its text alone and the type is ignored. Only the
        // exact sequence "{{" qualifies, so "{%" or "{{ x" does not.
        return tokenSequence.toString().equals("{{");
      }
    };
  IElementType XML_TAG = new DjangoElementType("DJANGO_TEMPLATE_XML_TAG");
  IElementType VAR = new DjangoElementType("VAR");
  IElementType MEMBER = new DjangoElementType("MEMBER");
  IElementType MEMBER_NAME = new DjangoElementType("MEMBER_NAME");
  IElementType TAG_NAME = new DjangoElementType("TAG_NAME");
  IElementType FILTER_NAME = new DjangoElementType("FILTER_NAME");
  IElementType IN = new DjangoElementType("IN");
  IElementType NOT = new DjangoElementType("NOT");
  IElementType FROM = new DjangoElementType("FROM");
  IElementType LOGICAL = new DjangoElementType("LOGICAL");
  IElementType RELATION = new DjangoElementType("RELATION");
  IElementType FILTER = new DjangoElementType("FILTER");
  IElementType FILTERS = new DjangoElementType("FILTERS");
  IElementType FILTER_TAG = new DjangoElementType("FILTER_TAG");
  IElementType STRING = new DjangoElementType("STRING");
  IElementType NUMBER = new DjangoElementType("NUMBER");
  IElementType NAMED_EXPR = new DjangoElementType("NAMED_EXPR");
  IElementType IF_TAG = new DjangoElementType("IF_TAG");
  IElementType FOR_TAG = new DjangoElementType("FOR_TAG");
  IElementType WITH_TAG = new DjangoElementType("WITH_TAG");
  /**
   * The debug name REGROUP lacks the field's _TAG suffix, and it only shows up in toString output.
   */
  IElementType REGROUP_TAG = new DjangoElementType("REGROUP");
  IElementType BLOCKTRANS_TAG = new DjangoElementType("BLOCKTRANS_TAG");
  IElementType LOAD_TAG = new DjangoElementType("LOAD_TAG");
  IElementType TAG = new DjangoElementType("TAG");
  /**
   * The debug name CYCLE also lacks the _TAG suffix.
   */
  IElementType CYCLE_TAG = new DjangoElementType("CYCLE");
  IElementType STATIC_PREFIX = new DjangoElementType("STATIC_PREFIX");
  IElementType STATIC_TAG = new DjangoElementType("STATIC_TAG");

  IElementType ASSIGNMENT = new DjangoElementType("ASSIGNMENT");
  IElementType AS_ID = new DjangoElementType("AS_ID");


  IElementType BLOCK_TAG = new DjangoElementType("BLOCK_TAG");

  IElementType BLOCK_NAME = new DjangoElementType("BLOCK_NAME");
  /**
   * The debug name END_BLOCK_NAME differs from the field name. Matching works on the instance, not
   * the name.
   */
  IElementType END_BLOCK_TAG = new DjangoElementType("END_BLOCK_NAME");

  IElementType INCLUDE_EXTENDS_TAG = new DjangoElementType("INCLUDE_EXTENDS_TAG");
}
