// Stand-in for the IntelliJ Platform's XMLLanguage: the XML language, base of HTML.
package com.intellij.lang.xml;

import com.intellij.lang.Language;
import org.jetbrains.annotations.NotNull;

public class XMLLanguage extends Language {
  public static final XMLLanguage INSTANCE = new XMLLanguage();

  private XMLLanguage() {
    super("XML");
  }

  protected XMLLanguage(@NotNull Language baseLanguage, @NotNull String id) {
    super(baseLanguage, id);
  }
}
