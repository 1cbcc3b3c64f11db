// Stand-in for the IntelliJ Platform's XmlElementType: the composite node types of the stand-in HTML tree.
package com.intellij.psi.xml;

import com.intellij.lang.html.HTMLLanguage;
import com.intellij.psi.tree.IElementType;
import com.intellij.psi.tree.IFileElementType;

public interface XmlElementType {
  IFileElementType HTML_FILE = new IFileElementType("HTML_FILE", HTMLLanguage.INSTANCE);
  IElementType HTML_DOCUMENT = new IElementType("HTML_DOCUMENT", HTMLLanguage.INSTANCE);
  IElementType HTML_TAG = new IElementType("HTML_TAG", HTMLLanguage.INSTANCE);
  IElementType XML_ATTRIBUTE = new IElementType("XML_ATTRIBUTE", HTMLLanguage.INSTANCE);
  IElementType XML_TEXT = new IElementType("XML_TEXT", HTMLLanguage.INSTANCE);
}
