/*
 * PSI element for a tag name that exposes that name as a string.
 */
package com.intellij.jinja.template.psi;

import com.intellij.psi.PsiElement;

public interface DjangoTagName extends PsiElement {
  String getTagName();
}
