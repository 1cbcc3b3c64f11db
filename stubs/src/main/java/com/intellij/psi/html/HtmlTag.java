// Stand-in for the IntelliJ Platform's HtmlTag: a tag of an HTML tree.
package com.intellij.psi.html;

import com.intellij.psi.xml.XmlTag;

public interface HtmlTag extends XmlTag {
}
