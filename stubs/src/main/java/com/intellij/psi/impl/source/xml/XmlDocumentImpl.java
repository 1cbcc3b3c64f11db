// Stand-in for the IntelliJ Platform's XmlDocumentImpl: PSI of an HTML_DOCUMENT node (in the HTML tree and in the template tree).
package com.intellij.psi.impl.source.xml;

import com.intellij.extapi.psi.ASTWrapperPsiElement;
import com.intellij.lang.ASTNode;
import com.intellij.psi.xml.XmlDocument;
import org.jetbrains.annotations.NotNull;

public class XmlDocumentImpl extends ASTWrapperPsiElement implements XmlDocument {
  public XmlDocumentImpl(@NotNull ASTNode node) {
    super(node);
  }

  @Override
  public String toString() {
    return "XmlDocument";
  }
}
