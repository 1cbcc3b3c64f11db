// Stand-in for the IntelliJ Platform's HtmlScriptLanguageInjector: script language of a tag; no language is injected here.
package com.intellij.psi.impl.source.html;

import com.intellij.lang.Language;
import com.intellij.psi.xml.XmlTag;
import org.jetbrains.annotations.Nullable;

public final class HtmlScriptLanguageInjector {
  public static @Nullable Language getScriptLanguageToInject(XmlTag tag) {
    return null;
  }
}
