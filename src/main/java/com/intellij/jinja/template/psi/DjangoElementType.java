/*
 * Element type base that always ties its nodes to the Django template language, so callers supply
 * only a debug name.
 */
package com.intellij.jinja.template.psi;

import com.intellij.jinja.template.DjangoTemplateLanguage;
import com.intellij.psi.tree.IElementType;

import org.jetbrains.annotations.NonNls;
import org.jetbrains.annotations.NotNull;

public class DjangoElementType extends IElementType {
  public DjangoElementType(@NotNull @NonNls String debugName) {
    super(debugName, DjangoTemplateLanguage.INSTANCE);
  }
}
