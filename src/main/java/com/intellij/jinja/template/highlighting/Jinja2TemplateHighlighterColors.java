/*
 * Defines the editor color keys for template comments, tag names, identifiers, strings, keywords,
 * numbers, tag delimiters and filters. They are built once in a static initializer. Each key falls
 * back to an existing XML or default language key, so a color scheme without explicit settings
 * still colors these tokens like their nearest XML or general counterpart.
 */
package com.intellij.jinja.template.highlighting;

import com.intellij.openapi.editor.DefaultLanguageHighlighterColors;
import com.intellij.openapi.editor.XmlHighlighterColors;
import com.intellij.openapi.editor.colors.TextAttributesKey;

public final class Jinja2TemplateHighlighterColors {
  public static final TextAttributesKey DJANGO_COMMENT;
  public static final TextAttributesKey DJANGO_TAG_NAME;
  public static final TextAttributesKey DJANGO_ID;
  public static final TextAttributesKey DJANGO_STRING_LITERAL;
  public static final TextAttributesKey DJANGO_KEYWORD;
  public static final TextAttributesKey DJANGO_NUMBER;
  public static final TextAttributesKey DJANGO_TAG_START_END;
  public static final TextAttributesKey DJANGO_FILTER;

  /**
   * Holds only static constants, so no instances are made.
   */
  private Jinja2TemplateHighlighterColors() {
  }

  static {
    // The string is the key's external name, which color schemes use to store settings, so
    // renaming it drops saved colors.
    DJANGO_COMMENT = TextAttributesKey.createTextAttributesKey("DJANGO_COMMENT", XmlHighlighterColors.HTML_COMMENT);
    DJANGO_TAG_NAME = TextAttributesKey.createTextAttributesKey("DJANGO_TAG_NAME", XmlHighlighterColors.XML_TAG_NAME);
    DJANGO_ID = TextAttributesKey.createTextAttributesKey("DJANGO_ID", XmlHighlighterColors.XML_ATTRIBUTE_NAME);
    DJANGO_STRING_LITERAL = TextAttributesKey.createTextAttributesKey("DJANGO_STRING_LITERAL", XmlHighlighterColors.XML_ATTRIBUTE_VALUE);
    DJANGO_KEYWORD = TextAttributesKey.createTextAttributesKey("DJANGO_KEYWORD", DefaultLanguageHighlighterColors.KEYWORD);
    DJANGO_NUMBER = TextAttributesKey.createTextAttributesKey("DJANGO_NUMBER", DefaultLanguageHighlighterColors.NUMBER);
    // Tag delimiters and filters inherit the same brace colors, so they look alike until a scheme
    // sets one of them directly.
    DJANGO_TAG_START_END = TextAttributesKey.createTextAttributesKey("DJANGO_TAG_START_END", DefaultLanguageHighlighterColors.BRACES);
    DJANGO_FILTER = TextAttributesKey.createTextAttributesKey("DJANGO_FILTER", DefaultLanguageHighlighterColors.BRACES);
  }
}
