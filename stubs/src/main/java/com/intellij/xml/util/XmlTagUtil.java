// Stand-in for the IntelliJ Platform's XmlTagUtil: the ranges of a tag's start tag and end tag.
package com.intellij.xml.util;

import com.intellij.lang.ASTNode;
import com.intellij.openapi.util.TextRange;
import com.intellij.psi.xml.XmlTag;
import com.intellij.psi.xml.XmlTokenType;
import org.jetbrains.annotations.Nullable;

public final class XmlTagUtil {
  /** From '<' to the '>' or '/>' that closes the start tag; null when it is not closed. */
  public static @Nullable TextRange getStartTagRange(XmlTag tag) {
    ASTNode node = tag.getNode();
    for (ASTNode child = node.getFirstChildNode(); child != null; child = child.getTreeNext()) {
      if (child.getElementType() == XmlTokenType.XML_TAG_END || child.getElementType() == XmlTokenType.XML_EMPTY_ELEMENT_END) {
        return new TextRange(node.getTextRange().getStartOffset(), child.getTextRange().getEndOffset());
      }
      if (child.getElementType() == XmlTokenType.XML_END_TAG_START) return null;
    }
    return null;
  }

  /** From '</' to the '>' after it (or the tag's end); null when the tag has no end tag. */
  public static @Nullable TextRange getEndTagRange(XmlTag tag) {
    ASTNode node = tag.getNode();
    ASTNode endStart = node.findChildByType(XmlTokenType.XML_END_TAG_START);
    if (endStart == null) return null;
    int end = node.getTextRange().getEndOffset();
    for (ASTNode child = endStart.getTreeNext(); child != null; child = child.getTreeNext()) {
      if (child.getElementType() == XmlTokenType.XML_TAG_END) {
        end = child.getTextRange().getEndOffset();
        break;
      }
    }
    return new TextRange(endStart.getTextRange().getStartOffset(), end);
  }
}
