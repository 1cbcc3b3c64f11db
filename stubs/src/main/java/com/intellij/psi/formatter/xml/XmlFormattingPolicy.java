// Stand-in for the IntelliJ Platform's XmlFormattingPolicy: the XML/HTML code style choices read by the XML blocks.
package com.intellij.psi.formatter.xml;

import com.intellij.psi.codeStyle.CodeStyleSettings;
import com.intellij.psi.xml.XmlTag;
import org.jetbrains.annotations.Nullable;

public abstract class XmlFormattingPolicy {
  protected final CodeStyleSettings mySettings;

  protected XmlFormattingPolicy(CodeStyleSettings settings) {
    mySettings = settings;
  }

  /**
   * Reads the HTML settings even for XmlPolicy; the platform's XmlPolicy reads the XML ones.
   */
  public int getKeepBlankLines() {
    return mySettings.HTML_KEEP_BLANK_LINES;
  }

  public int getTextWrap(@Nullable XmlTag tag) {
    return mySettings.HTML_TEXT_WRAP;
  }

  /** An inline (text) element: its content is not indented. */
  public abstract boolean isTextElement(XmlTag tag);
}
