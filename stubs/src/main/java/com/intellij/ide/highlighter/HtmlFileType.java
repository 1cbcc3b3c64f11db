// Stand-in for the IntelliJ Platform's HtmlFileType: the HTML file type (registered in META-INF/html.xml).
package com.intellij.ide.highlighter;

import com.intellij.lang.html.HTMLLanguage;
import com.intellij.openapi.fileTypes.LanguageFileType;
import org.jetbrains.annotations.NotNull;

import javax.swing.Icon;

public class HtmlFileType extends LanguageFileType {
  public static final HtmlFileType INSTANCE = new HtmlFileType();

  private HtmlFileType() {
    super(HTMLLanguage.INSTANCE);
  }

  public @NotNull String getName() {
    return "HTML";
  }

  public @NotNull String getDescription() {
    return "HTML";
  }

  public @NotNull String getDefaultExtension() {
    return "html";
  }

  /**
   * Returns null here; the platform's HTML file type gives an icon.
   */
  public Icon getIcon() {
    return null;
  }
}
