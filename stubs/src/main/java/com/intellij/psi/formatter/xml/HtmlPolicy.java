// Stand-in for the IntelliJ Platform's HtmlPolicy: the formatting policy of HTML (inline tags are text elements).
package com.intellij.psi.formatter.xml;

import com.intellij.psi.codeStyle.CodeStyleSettings;
import com.intellij.psi.formatter.FormattingDocumentModelImpl;
import com.intellij.psi.xml.XmlTag;

import java.util.Locale;
import java.util.Set;

public class HtmlPolicy extends XmlFormattingPolicy {
  /**
   * This fixed list replaces the platform's HtmlPolicy, which takes inline tags from the HTML code
   * style settings.
   */
  private static final Set<String> INLINE = Set.of("a", "abbr", "b", "bdo", "br", "button", "cite", "code", "em", "i", "img", "input",
                                                   "kbd", "label", "q", "s", "samp", "small", "span", "strong", "sub", "sup", "u", "var");

  public HtmlPolicy(CodeStyleSettings settings, FormattingDocumentModelImpl documentModel) {
    super(settings);
  }

  @Override
  public boolean isTextElement(XmlTag tag) {
    String name = tag == null ? null : tag.getName();
    return name != null && INLINE.contains(name.toLowerCase(Locale.ROOT));
  }
}
