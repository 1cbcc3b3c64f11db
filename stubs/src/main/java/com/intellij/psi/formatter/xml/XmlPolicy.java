// Stand-in for the IntelliJ Platform's XmlPolicy: the formatting policy of XML (no inline elements).
package com.intellij.psi.formatter.xml;

import com.intellij.psi.codeStyle.CodeStyleSettings;
import com.intellij.psi.formatter.FormattingDocumentModelImpl;
import com.intellij.psi.xml.XmlTag;

public class XmlPolicy extends XmlFormattingPolicy {
  public XmlPolicy(CodeStyleSettings settings, FormattingDocumentModelImpl documentModel) {
    super(settings);
  }

  @Override
  public boolean isTextElement(XmlTag tag) {
    return false;
  }
}
