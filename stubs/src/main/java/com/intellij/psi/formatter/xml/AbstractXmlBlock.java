// Stand-in for the IntelliJ Platform's AbstractXmlBlock: base of the XML/HTML blocks, with the policy and the child-block factories.
package com.intellij.psi.formatter.xml;

import com.intellij.formatting.Alignment;
import com.intellij.formatting.Block;
import com.intellij.formatting.Indent;
import com.intellij.formatting.Wrap;
import com.intellij.formatting.WrapType;
import com.intellij.lang.ASTNode;
import com.intellij.psi.codeStyle.CommonCodeStyleSettings;
import com.intellij.psi.formatter.FormatterUtil;
import com.intellij.psi.formatter.common.AbstractBlock;
import com.intellij.psi.templateLanguages.OuterLanguageElement;
import com.intellij.psi.xml.XmlTag;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class AbstractXmlBlock extends AbstractBlock {
  protected final XmlFormattingPolicy myXmlFormattingPolicy;

  protected AbstractXmlBlock(@NotNull ASTNode node, @Nullable Wrap wrap, @Nullable Alignment alignment, XmlFormattingPolicy policy) {
    super(node, wrap, alignment);
    myXmlFormattingPolicy = policy;
  }

  public static WrapType getWrapType(int type) {
    return switch (type) {
      case CommonCodeStyleSettings.DO_NOT_WRAP -> WrapType.NONE;
      case CommonCodeStyleSettings.WRAP_AS_NEEDED -> WrapType.NORMAL;
      case CommonCodeStyleSettings.WRAP_ALWAYS -> WrapType.ALWAYS;
      default -> WrapType.CHOP_DOWN_IF_LONG;
    };
  }

  /** The block of a tag node; overridable by subclasses. */
  protected XmlTagBlock createTagBlock(@NotNull ASTNode child, @Nullable Indent indent, @Nullable Wrap wrap, @Nullable Alignment alignment) {
    return new XmlTagBlock(child, wrap, alignment, myXmlFormattingPolicy, indent);
  }

  /** The block of any other node (text, attribute, outer element, token); overridable by subclasses. */
  protected Block createSimpleChild(@NotNull ASTNode child, @Nullable Indent indent, @Nullable Wrap wrap, @Nullable Alignment alignment) {
    return new XmlBlock(child, wrap, alignment, myXmlFormattingPolicy, indent, null);
  }

  protected Block createChildBlock(@NotNull ASTNode child, @Nullable Indent indent) {
    return child.getPsi() instanceof XmlTag ? createTagBlock(child, indent, null, null) : createSimpleChild(child, indent, null, null);
  }

  /** Nodes that get no block: whitespace-only and empty ones. */
  protected static boolean isSkipped(@NotNull ASTNode node) {
    return node.getTextLength() == 0 || FormatterUtil.containsWhiteSpacesOnly(node);
  }

  /** True when the node is, or contains, an outer (template) element. */
  public static boolean containsOuterLanguageElement(@NotNull ASTNode node) {
    if (node.getPsi() instanceof OuterLanguageElement) return true;
    for (ASTNode child = node.getFirstChildNode(); child != null; child = child.getTreeNext()) {
      if (containsOuterLanguageElement(child)) return true;
    }
    return false;
  }
}
