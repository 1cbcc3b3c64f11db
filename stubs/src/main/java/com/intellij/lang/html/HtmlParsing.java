// Stand-in for the IntelliJ Platform's HtmlParsing: a plain HTML parser (tags, attributes, text; an end tag closes the nearest
// open tag of its name; void elements need no end tag; comments, whitespace and outer template parts are left to the builder).
package com.intellij.lang.html;

import com.intellij.lang.ASTNode;
import com.intellij.lang.PsiBuilder;
import com.intellij.lang.PsiParser;
import com.intellij.psi.tree.IElementType;
import com.intellij.psi.xml.XmlElementType;
import com.intellij.psi.xml.XmlTokenType;
import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * Here the parser itself implements PsiParser; the platform's HtmlParsing is a helper built on a
 * PsiBuilder, and its document parsing is driven by a separate PsiParser.
 */
public class HtmlParsing implements PsiParser {
  private static final Set<String> VOID_ELEMENTS =
    Set.of("area", "base", "br", "col", "embed", "hr", "img", "input", "link", "meta", "param", "source", "track", "wbr");

  private PsiBuilder myBuilder;
  private final List<PsiBuilder.Marker> myOpenTags = new ArrayList<>();
  private final List<String> myOpenNames = new ArrayList<>();

  @Override
  public @NotNull ASTNode parse(@NotNull IElementType root, PsiBuilder builder) {
    myBuilder = builder;
    PsiBuilder.Marker file = builder.mark();
    PsiBuilder.Marker document = builder.mark();
    while (!builder.eof()) {
      IElementType type = builder.getTokenType();
      if (type == XmlTokenType.XML_START_TAG_START) parseStartTag();
      else if (type == XmlTokenType.XML_END_TAG_START) parseEndTag();
      else if (type == XmlTokenType.XML_DATA_CHARACTERS || type == XmlTokenType.XML_CHAR_ENTITY_REF) parseText();
      else builder.advanceLexer();
    }
    closeTagsAbove(0);
    document.done(XmlElementType.HTML_DOCUMENT);
    file.done(root);
    return builder.getTreeBuilt();
  }

  private void parseStartTag() {
    PsiBuilder.Marker tag = myBuilder.mark();
    myBuilder.advanceLexer();
    String name = null;
    if (myBuilder.getTokenType() == XmlTokenType.XML_TAG_NAME) {
      name = myBuilder.getTokenText();
      myBuilder.advanceLexer();
    }
    else {
      myBuilder.error("Tag name expected");
    }
    while (myBuilder.getTokenType() == XmlTokenType.XML_NAME || myBuilder.getTokenType() == XmlTokenType.XML_BAD_CHARACTER) {
      if (myBuilder.getTokenType() == XmlTokenType.XML_BAD_CHARACTER) {
        myBuilder.advanceLexer();
        continue;
      }
      PsiBuilder.Marker attribute = myBuilder.mark();
      myBuilder.advanceLexer();
      if (myBuilder.getTokenType() == XmlTokenType.XML_EQ) {
        myBuilder.advanceLexer();
        // The value token stays directly under the attribute node, whereas the platform wraps it
        // in an XML_ATTRIBUTE_VALUE element.
        if (myBuilder.getTokenType() == XmlTokenType.XML_ATTRIBUTE_VALUE_TOKEN) myBuilder.advanceLexer();
        else myBuilder.error("Attribute value expected");
      }
      attribute.done(XmlElementType.XML_ATTRIBUTE);
    }
    if (myBuilder.getTokenType() == XmlTokenType.XML_EMPTY_ELEMENT_END) {
      myBuilder.advanceLexer();
      tag.done(XmlElementType.HTML_TAG);
    }
    else if (myBuilder.getTokenType() == XmlTokenType.XML_TAG_END) {
      myBuilder.advanceLexer();
      // Only void elements and self-closing tags finish at once; the platform's HTML parser also
      // closes tags whose end tag HTML allows to be omitted, which this stub leaves open until a
      // matching end tag or the end of the file.
      if (name == null || VOID_ELEMENTS.contains(name.toLowerCase(Locale.ROOT))) {
        tag.done(XmlElementType.HTML_TAG);
      }
      else {
        myOpenTags.add(tag);
        myOpenNames.add(name);
      }
    }
    else {
      myBuilder.error("'>' expected");
      tag.done(XmlElementType.HTML_TAG);
    }
  }

  private void parseEndTag() {
    String name = myBuilder.lookAhead(1) == XmlTokenType.XML_TAG_NAME ? endTagName() : null;
    int open = -1;
    for (int i = myOpenNames.size() - 1; i >= 0 && name != null; i--) {
      if (myOpenNames.get(i).equalsIgnoreCase(name)) {
        open = i;
        break;
      }
    }
    if (open < 0) {
      PsiBuilder.Marker error = myBuilder.mark();
      consumeEndTag();
      error.error(name == null ? "Tag name expected" : "Unexpected closing tag: " + name);
      return;
    }
    closeTagsAbove(open + 1);
    consumeEndTag();
    myOpenNames.remove(open);
    myOpenTags.remove(open).done(XmlElementType.HTML_TAG);
  }

  private String endTagName() {
    PsiBuilder.Marker probe = myBuilder.mark();
    myBuilder.advanceLexer();
    String name = myBuilder.getTokenText();
    probe.rollbackTo();
    return name;
  }

  private void consumeEndTag() {
    myBuilder.advanceLexer();
    if (myBuilder.getTokenType() == XmlTokenType.XML_TAG_NAME) myBuilder.advanceLexer();
    if (myBuilder.getTokenType() == XmlTokenType.XML_TAG_END) myBuilder.advanceLexer();
    else myBuilder.error("'>' expected");
  }

  /** Closes (here, without end tags) the open tags from index {@code from} on, innermost first. */
  private void closeTagsAbove(int from) {
    for (int i = myOpenTags.size() - 1; i >= from; i--) {
      myOpenTags.remove(i).done(XmlElementType.HTML_TAG);
      myOpenNames.remove(i);
    }
  }

  private void parseText() {
    PsiBuilder.Marker text = myBuilder.mark();
    while (myBuilder.getTokenType() == XmlTokenType.XML_DATA_CHARACTERS || myBuilder.getTokenType() == XmlTokenType.XML_CHAR_ENTITY_REF) {
      myBuilder.advanceLexer();
    }
    text.done(XmlElementType.XML_TEXT);
  }
}
