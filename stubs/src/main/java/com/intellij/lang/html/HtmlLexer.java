// Stand-in for the IntelliJ Platform's HtmlLexer: a plain HTML lexer (tags, attributes, text, entities, comments, doctype;
// the content of script and style elements is one data token).
package com.intellij.lang.html;

import com.intellij.lexer.LexerBase;
import com.intellij.psi.TokenType;
import com.intellij.psi.tree.IElementType;
import com.intellij.psi.xml.XmlTokenType;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/** Tokenizes the whole range at start(); the state of every token is 0. */
public class HtmlLexer extends LexerBase {
  private CharSequence myBuffer = "";
  private int myEnd;
  private final List<IElementType> myTypes = new ArrayList<>();
  private final List<Integer> myStarts = new ArrayList<>();
  private int myIndex;

  @Override
  public void start(@NotNull CharSequence buffer, int startOffset, int endOffset, int initialState) {
    myBuffer = buffer;
    myEnd = endOffset;
    myTypes.clear();
    myStarts.clear();
    myIndex = 0;
    int pos = startOffset;
    while (pos < endOffset) pos = lexData(pos);
    myStarts.add(endOffset);
  }

  private void add(int start, IElementType type) {
    myStarts.add(start);
    myTypes.add(type);
  }

  private int lexData(int pos) {
    char c = myBuffer.charAt(pos);
    if (Character.isWhitespace(c)) return whitespace(pos);
    // A comment comes out as one XML_COMMENT token running to just past "-->" (or to the end when
    // unclosed), whereas the platform's HTML lexer splits it into start, character and end tokens.
    if (startsWith(pos, "<!--")) {
      int end = indexOf(pos + 4, "-->");
      add(pos, XmlTokenType.XML_COMMENT);
      return end < 0 ? myEnd : end + 3;
    }
    if (startsWith(pos, "<!")) {
      int end = indexOf(pos, ">");
      add(pos, XmlTokenType.XML_DOCTYPE);
      return end < 0 ? myEnd : end + 1;
    }
    if (startsWith(pos, "</") && pos + 2 < myEnd && isNameStart(myBuffer.charAt(pos + 2))) {
      add(pos, XmlTokenType.XML_END_TAG_START);
      pos = name(pos + 2, XmlTokenType.XML_TAG_NAME);
      pos = skipWhitespace(pos);
      if (pos < myEnd && myBuffer.charAt(pos) == '>') {
        add(pos, XmlTokenType.XML_TAG_END);
        pos++;
      }
      return pos;
    }
    if (c == '<' && pos + 1 < myEnd && isNameStart(myBuffer.charAt(pos + 1))) return startTag(pos);
    if (c == '&') {
      int end = pos + 1;
      while (end < myEnd && (Character.isLetterOrDigit(myBuffer.charAt(end)) || myBuffer.charAt(end) == '#')) end++;
      if (end < myEnd && end > pos + 1 && myBuffer.charAt(end) == ';') {
        add(pos, XmlTokenType.XML_CHAR_ENTITY_REF);
        return end + 1;
      }
    }
    int end = pos + 1;
    while (end < myEnd && !Character.isWhitespace(myBuffer.charAt(end)) && myBuffer.charAt(end) != '<' && myBuffer.charAt(end) != '&') end++;
    add(pos, XmlTokenType.XML_DATA_CHARACTERS);
    return end;
  }

  private int startTag(int pos) {
    add(pos, XmlTokenType.XML_START_TAG_START);
    int nameStart = pos + 1;
    pos = name(nameStart, XmlTokenType.XML_TAG_NAME);
    String tagName = myBuffer.subSequence(nameStart, pos).toString().toLowerCase(Locale.ROOT);
    while (pos < myEnd) {
      char c = myBuffer.charAt(pos);
      if (Character.isWhitespace(c)) pos = whitespace(pos);
      else if (c == '>') {
        add(pos, XmlTokenType.XML_TAG_END);
        pos++;
        return tagName.equals("script") || tagName.equals("style") ? rawText(pos, tagName) : pos;
      }
      else if (startsWith(pos, "/>")) {
        add(pos, XmlTokenType.XML_EMPTY_ELEMENT_END);
        return pos + 2;
      }
      else if (c == '<') return pos;
      else if (c == '=') {
        add(pos, XmlTokenType.XML_EQ);
        pos = skipWhitespaceToken(pos + 1);
        if (pos < myEnd) pos = attributeValue(pos);
      }
      else if (c == '"' || c == '\'' || c == '/') {
        add(pos, XmlTokenType.XML_BAD_CHARACTER);
        pos++;
      }
      else pos = name(pos, XmlTokenType.XML_NAME);
    }
    return pos;
  }

  private int attributeValue(int pos) {
    char q = myBuffer.charAt(pos);
    int end;
    // A quoted value is one XML_ATTRIBUTE_VALUE_TOKEN that includes both quotes, unlike the
    // platform's lexer, which gives the delimiters as their own start and end tokens around the
    // value token.
    if (q == '"' || q == '\'') {
      end = pos + 1;
      while (end < myEnd && myBuffer.charAt(end) != q) end++;
      end = Math.min(end + 1, myEnd);
    }
    else {
      end = pos;
      while (end < myEnd && !Character.isWhitespace(myBuffer.charAt(end)) && myBuffer.charAt(end) != '>') end++;
      if (end == pos) return pos;
    }
    add(pos, XmlTokenType.XML_ATTRIBUTE_VALUE_TOKEN);
    return end;
  }

  private int rawText(int pos, String tagName) {
    int end = pos;
    while (end < myEnd && !(startsWith(end, "</") && myBuffer.subSequence(end + 2, Math.min(end + 2 + tagName.length(), myEnd))
      .toString().equalsIgnoreCase(tagName))) {
      end++;
    }
    if (end > pos) add(pos, XmlTokenType.XML_DATA_CHARACTERS);
    return end;
  }

  private int name(int pos, IElementType type) {
    int end = pos;
    while (end < myEnd && isNameChar(myBuffer.charAt(end))) end++;
    if (end == pos) {
      add(pos, XmlTokenType.XML_BAD_CHARACTER);
      return pos + 1;
    }
    add(pos, type);
    return end;
  }

  private int whitespace(int pos) {
    add(pos, TokenType.WHITE_SPACE);
    return skipWhitespace(pos);
  }

  private int skipWhitespaceToken(int pos) {
    return pos < myEnd && Character.isWhitespace(myBuffer.charAt(pos)) ? whitespace(pos) : pos;
  }

  private int skipWhitespace(int pos) {
    while (pos < myEnd && Character.isWhitespace(myBuffer.charAt(pos))) pos++;
    return pos;
  }

  private boolean startsWith(int pos, String s) {
    if (pos + s.length() > myEnd) return false;
    for (int i = 0; i < s.length(); i++) {
      if (myBuffer.charAt(pos + i) != s.charAt(i)) return false;
    }
    return true;
  }

  private int indexOf(int from, String s) {
    for (int i = from; i + s.length() <= myEnd; i++) {
      if (startsWith(i, s)) return i;
    }
    return -1;
  }

  private static boolean isNameStart(char c) {
    return Character.isLetter(c) || c == '_' || c == ':';
  }

  private static boolean isNameChar(char c) {
    return !Character.isWhitespace(c) && "<>=\"'/".indexOf(c) < 0;
  }

  /**
   * The platform's HtmlLexer returns nonzero states inside tags and other constructs, which this
   * stub never reports.
   */
  @Override
  public int getState() {
    return 0;
  }

  @Override
  public @Nullable IElementType getTokenType() {
    return myIndex < myTypes.size() ? myTypes.get(myIndex) : null;
  }

  @Override
  public int getTokenStart() {
    return myStarts.get(myIndex);
  }

  @Override
  public int getTokenEnd() {
    return myStarts.get(Math.min(myIndex + 1, myStarts.size() - 1));
  }

  @Override
  public void advance() {
    if (myIndex < myTypes.size()) myIndex++;
  }

  @Override
  public @NotNull CharSequence getBufferSequence() {
    return myBuffer;
  }
}
