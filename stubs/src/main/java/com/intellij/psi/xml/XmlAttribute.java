// Stand-in for the IntelliJ Platform's XmlAttribute: name="value" inside a start tag.
package com.intellij.psi.xml;

import com.intellij.psi.PsiElement;
import org.jetbrains.annotations.Nullable;

public interface XmlAttribute extends PsiElement {
  String getName();

  /** The value without its quotes, or null when the attribute has none. */
  @Nullable String getValue();
}
