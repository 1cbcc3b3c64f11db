// Stand-in for the IntelliJ Platform's XmlTextImpl: PSI of an XML_TEXT node.
package com.intellij.psi.impl.source.xml;

import com.intellij.extapi.psi.ASTWrapperPsiElement;
import com.intellij.lang.ASTNode;
import com.intellij.psi.xml.XmlText;
import org.jetbrains.annotations.NotNull;

public class XmlTextImpl extends ASTWrapperPsiElement implements XmlText {
  public XmlTextImpl(@NotNull ASTNode node) {
    super(node);
  }

  @Override
  public String toString() {
    return "XmlText";
  }
}
