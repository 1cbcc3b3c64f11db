// Stand-in for the IntelliJ Platform's XmlAttributeImpl: PSI of an XML_ATTRIBUTE node.
package com.intellij.psi.impl.source.xml;

import com.intellij.extapi.psi.ASTWrapperPsiElement;
import com.intellij.lang.ASTNode;
import com.intellij.psi.xml.XmlAttribute;
import com.intellij.psi.xml.XmlTokenType;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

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
  public @Nullable String getValue() {
    ASTNode value = getNode().findChildByType(XmlTokenType.XML_ATTRIBUTE_VALUE_TOKEN);
    if (value == null) return null;
    String text = value.getText();
    boolean quoted = text.length() >= 2 && (text.charAt(0) == '"' || text.charAt(0) == '\'') && text.endsWith(text.substring(0, 1));
    return quoted ? text.substring(1, text.length() - 1) : text;
  }

  @Override
  public String toString() {
    return "XmlAttribute:" + getName();
  }
}
