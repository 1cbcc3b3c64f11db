// Stand-in for the IntelliJ Platform's XmlDocument: the document node under an XML/HTML file (also the root node of the template tree).
package com.intellij.psi.xml;

import com.intellij.psi.PsiElement;

public interface XmlDocument extends PsiElement {
}
