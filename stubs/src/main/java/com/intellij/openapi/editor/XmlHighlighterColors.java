// Stand-in for the IntelliJ Platform's XmlHighlighterColors: the XML and HTML keys.
package com.intellij.openapi.editor;

import com.intellij.openapi.editor.colors.TextAttributesKey;

import static com.intellij.openapi.editor.colors.TextAttributesKey.createTextAttributesKey;

/**
 * Holds only some of the platform interface's keys; others, such as XML_PROLOGUE, are absent.
 */
public interface XmlHighlighterColors {
  TextAttributesKey XML_TAG = createTextAttributesKey("XML_TAG", DefaultLanguageHighlighterColors.MARKUP_TAG);
  TextAttributesKey XML_TAG_NAME = createTextAttributesKey("XML_TAG_NAME", DefaultLanguageHighlighterColors.MARKUP_TAG);
  TextAttributesKey XML_ATTRIBUTE_NAME = createTextAttributesKey("XML_ATTRIBUTE_NAME", DefaultLanguageHighlighterColors.MARKUP_ATTRIBUTE);
  TextAttributesKey XML_ATTRIBUTE_VALUE = createTextAttributesKey("XML_ATTRIBUTE_VALUE", DefaultLanguageHighlighterColors.STRING);
  TextAttributesKey XML_ENTITY_REFERENCE = createTextAttributesKey("XML_ENTITY_REFERENCE", DefaultLanguageHighlighterColors.MARKUP_ENTITY);
  TextAttributesKey XML_COMMENT = createTextAttributesKey("XML_COMMENT", DefaultLanguageHighlighterColors.BLOCK_COMMENT);
  TextAttributesKey HTML_TAG = createTextAttributesKey("HTML_TAG", XML_TAG);
  TextAttributesKey HTML_TAG_NAME = createTextAttributesKey("HTML_TAG_NAME", XML_TAG_NAME);
  TextAttributesKey HTML_ATTRIBUTE_NAME = createTextAttributesKey("HTML_ATTRIBUTE_NAME", XML_ATTRIBUTE_NAME);
  TextAttributesKey HTML_ATTRIBUTE_VALUE = createTextAttributesKey("HTML_ATTRIBUTE_VALUE", XML_ATTRIBUTE_VALUE);
  TextAttributesKey HTML_ENTITY_REFERENCE = createTextAttributesKey("HTML_ENTITY_REFERENCE", XML_ENTITY_REFERENCE);
  TextAttributesKey HTML_COMMENT = createTextAttributesKey("HTML_COMMENT", XML_COMMENT);
}
