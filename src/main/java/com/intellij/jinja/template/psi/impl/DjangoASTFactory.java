/*
 * Builds custom syntax tree nodes for Jinja2 templates: XML_TAG composites become
 * DjangoTagElementImpl, and leaves of any DjangoOuterElementType become DjangoOuterLanguageElement
 * carrying their text. Any other type gets null, so the platform's default factory builds it.
 */
package com.intellij.jinja.template.psi.impl;

import com.intellij.jinja.template.psi.DjangoOuterElementType;
import com.intellij.jinja.template.psi.Jinja2TemplateElementTypes;
import com.intellij.lang.ASTFactory;
import com.intellij.psi.impl.source.tree.CompositeElement;
import com.intellij.psi.impl.source.tree.LeafElement;
import com.intellij.psi.tree.IElementType;

import org.jetbrains.annotations.NotNull;

public class DjangoASTFactory extends ASTFactory {
  @Override
  public CompositeElement createComposite(final @NotNull IElementType type) {
    // Reference comparison works because element types are shared singleton instances.
    if (type == Jinja2TemplateElementTypes.XML_TAG) {
      return new DjangoTagElementImpl();
    }

    return null;
  }

  @Override
  public LeafElement createLeaf(final @NotNull IElementType type, @NotNull CharSequence charSequence) {
    // Uses instanceof so that every DjangoOuterElementType instance matches, not one fixed
    // constant.
    if (type instanceof DjangoOuterElementType) {
      return new DjangoOuterLanguageElement(type, charSequence);
    }

    return null;
  }
}
