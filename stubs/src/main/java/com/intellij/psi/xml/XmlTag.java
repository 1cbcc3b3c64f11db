// Stand-in for the IntelliJ Platform's XmlTag: an element from its start tag to its end tag, with name and attributes.
package com.intellij.psi.xml;

import com.intellij.psi.PsiElement;
import org.jetbrains.annotations.Nullable;

public interface XmlTag extends PsiElement {
  @Nullable String getName();
}
