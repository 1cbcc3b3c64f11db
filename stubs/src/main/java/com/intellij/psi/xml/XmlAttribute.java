// Stand-in for the IntelliJ Platform's XmlAttribute: name="value" inside a start tag.
package com.intellij.psi.xml;

import com.intellij.psi.PsiElement;

public interface XmlAttribute extends PsiElement {
}
