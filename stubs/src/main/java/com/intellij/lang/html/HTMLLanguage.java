// Stand-in for the IntelliJ Platform's HTMLLanguage: HTML, a kind of XML (so the template formatter takes its XML path).
package com.intellij.lang.html;

import com.intellij.lang.xml.XMLLanguage;

public class HTMLLanguage extends XMLLanguage {
  public static final HTMLLanguage INSTANCE = new HTMLLanguage();

  private HTMLLanguage() {
    super(XMLLanguage.INSTANCE, "HTML");
  }
}
