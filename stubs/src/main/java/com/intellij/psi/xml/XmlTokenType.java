// Stand-in for the IntelliJ Platform's XmlTokenType: the tokens of the stand-in HTML lexer.
package com.intellij.psi.xml;

import com.intellij.lang.html.HTMLLanguage;
import com.intellij.psi.tree.IElementType;

/**
 * These tokens are plain IElementTypes of HTMLLanguage, while the platform's XmlTokenType tokens
 * are XML-language leaf types.
 */
public interface XmlTokenType {
  IElementType XML_START_TAG_START = new IElementType("XML_START_TAG_START", HTMLLanguage.INSTANCE);   // <
  IElementType XML_END_TAG_START = new IElementType("XML_END_TAG_START", HTMLLanguage.INSTANCE);       // </
  IElementType XML_TAG_END = new IElementType("XML_TAG_END", HTMLLanguage.INSTANCE);                   // >
  IElementType XML_EMPTY_ELEMENT_END = new IElementType("XML_EMPTY_ELEMENT_END", HTMLLanguage.INSTANCE); // />
  IElementType XML_TAG_NAME = new IElementType("XML_TAG_NAME", HTMLLanguage.INSTANCE);
  IElementType XML_NAME = new IElementType("XML_NAME", HTMLLanguage.INSTANCE);                         // attribute name
  IElementType XML_EQ = new IElementType("XML_EQ", HTMLLanguage.INSTANCE);
  IElementType XML_ATTRIBUTE_VALUE_TOKEN = new IElementType("XML_ATTRIBUTE_VALUE_TOKEN", HTMLLanguage.INSTANCE);
  IElementType XML_DATA_CHARACTERS = new IElementType("XML_DATA_CHARACTERS", HTMLLanguage.INSTANCE);
  IElementType XML_CHAR_ENTITY_REF = new IElementType("XML_CHAR_ENTITY_REF", HTMLLanguage.INSTANCE);    // &amp;
  IElementType XML_COMMENT = new IElementType("XML_COMMENT", HTMLLanguage.INSTANCE);                   // <!-- ... -->
  IElementType XML_DOCTYPE = new IElementType("XML_DOCTYPE", HTMLLanguage.INSTANCE);                   // <!DOCTYPE ...>
  IElementType XML_BAD_CHARACTER = new IElementType("XML_BAD_CHARACTER", HTMLLanguage.INSTANCE);
}
