// Stand-in for the IntelliJ Platform's HtmlTagImpl: PSI of an HTML_TAG node (name from its tag-name token, attributes from its children).
package com.intellij.psi.impl.source.html;

import com.intellij.extapi.psi.ASTWrapperPsiElement;
import com.intellij.lang.ASTNode;
import com.intellij.psi.html.HtmlTag;
import com.intellij.psi.xml.XmlTokenType;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class HtmlTagImpl extends ASTWrapperPsiElement implements HtmlTag {
  public HtmlTagImpl(@NotNull ASTNode node) {
    super(node);
  }

  @Override
  public @Nullable String getName() {
    ASTNode name = getNode().findChildByType(XmlTokenType.XML_TAG_NAME);
    return name == null ? null : name.getText();
  }

  @Override
  public String toString() {
    return "HtmlTag:" + getName();
  }
}
