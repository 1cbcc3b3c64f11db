// Stand-in for the IntelliJ Platform's HtmlFileHighlighter: the HTML syntax highlighter (registered for language HTML in META-INF/html.xml).
package com.intellij.ide.highlighter;

import com.intellij.lang.html.HtmlLexer;
import com.intellij.lexer.Lexer;
import com.intellij.openapi.editor.XmlHighlighterColors;
import com.intellij.openapi.editor.colors.TextAttributesKey;
import com.intellij.openapi.fileTypes.SyntaxHighlighterBase;
import com.intellij.psi.tree.IElementType;
import com.intellij.psi.xml.XmlTokenType;
import org.jetbrains.annotations.NotNull;

import java.util.Map;

public class HtmlFileHighlighter extends SyntaxHighlighterBase {
  private static final Map<IElementType, TextAttributesKey> KEYS = Map.ofEntries(
    Map.entry(XmlTokenType.XML_START_TAG_START, XmlHighlighterColors.HTML_TAG),
    Map.entry(XmlTokenType.XML_END_TAG_START, XmlHighlighterColors.HTML_TAG),
    Map.entry(XmlTokenType.XML_TAG_END, XmlHighlighterColors.HTML_TAG),
    Map.entry(XmlTokenType.XML_EMPTY_ELEMENT_END, XmlHighlighterColors.HTML_TAG),
    Map.entry(XmlTokenType.XML_EQ, XmlHighlighterColors.HTML_TAG),
    Map.entry(XmlTokenType.XML_TAG_NAME, XmlHighlighterColors.HTML_TAG_NAME),
    Map.entry(XmlTokenType.XML_NAME, XmlHighlighterColors.HTML_ATTRIBUTE_NAME),
    Map.entry(XmlTokenType.XML_ATTRIBUTE_VALUE_TOKEN, XmlHighlighterColors.HTML_ATTRIBUTE_VALUE),
    Map.entry(XmlTokenType.XML_CHAR_ENTITY_REF, XmlHighlighterColors.HTML_ENTITY_REFERENCE),
    Map.entry(XmlTokenType.XML_COMMENT, XmlHighlighterColors.HTML_COMMENT),
    Map.entry(XmlTokenType.XML_DOCTYPE, XmlHighlighterColors.HTML_TAG));

  @Override
  public @NotNull Lexer getHighlightingLexer() {
    // This returns the plain HtmlLexer; the platform's HtmlFileHighlighter returns an
    // HtmlHighlightingLexer.
    return new HtmlLexer();
  }

  @Override
  public @NotNull TextAttributesKey[] getTokenHighlights(IElementType tokenType) {
    return pack(KEYS.get(tokenType));
  }
}
