// Stand-in for the IntelliJ Platform's XmlAttributeImpl: PSI of an XML_ATTRIBUTE node.
package com.intellij.psi.impl.source.xml;

import com.intellij.extapi.psi.ASTWrapperPsiElement;
import com.intellij.lang.ASTNode;
import com.intellij.psi.xml.XmlAttribute;
import com.intellij.psi.xml.XmlTokenType;
import org.jetbrains.annotations.NotNull;

public class XmlAttributeImpl extends ASTWrapperPsiElement implements XmlAttribute {
  public XmlAttributeImpl(@NotNull ASTNode node) {
    super(node);
  }

  @Override
  public String getName() {
    ASTNode name = getNode().findChildByType(XmlTokenType.XML_NAME);
    return name == null ? "" : name.getText();
  }

  @Override
  public String toString() {
    return "XmlAttribute:" + getName();
  }
}
