// Stand-in for the IntelliJ Platform's HtmlScriptInjectionBlockerExtension: whether script injection is blocked; no injection here.
package com.intellij.psi.impl.source.html;

import com.intellij.lang.Language;
import com.intellij.psi.xml.XmlTag;

public final class HtmlScriptInjectionBlockerExtension {
  public static boolean isInjectionBlocked(XmlTag tag, Language language) {
    return false;
  }
}
