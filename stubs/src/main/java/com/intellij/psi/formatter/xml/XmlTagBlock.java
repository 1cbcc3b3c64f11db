// Stand-in for the IntelliJ Platform's XmlTagBlock: the block of a tag: a synthetic block for the start tag, one block per
// child (tags, text, outer elements), indented unless the tag is a text element, and a synthetic block for the end tag.
package com.intellij.psi.formatter.xml;

import com.intellij.formatting.Alignment;
import com.intellij.formatting.Block;
import com.intellij.formatting.ChildAttributes;
import com.intellij.formatting.Indent;
import com.intellij.formatting.Wrap;
import com.intellij.lang.ASTNode;
import com.intellij.openapi.util.TextRange;
import com.intellij.psi.xml.XmlTag;
import com.intellij.xml.util.XmlTagUtil;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.ArrayList;
import java.util.List;

public class XmlTagBlock extends XmlBlock {
  public XmlTagBlock(@NotNull ASTNode node, @Nullable Wrap wrap, @Nullable Alignment alignment, XmlFormattingPolicy policy,
                     @Nullable Indent indent) {
    super(node, wrap, alignment, policy, indent, null);
  }

  @Override
  protected List<Block> buildChildren() {
    XmlTag tag = (XmlTag)myNode.getPsi();
    TextRange start = XmlTagUtil.getStartTagRange(tag);
    TextRange end = XmlTagUtil.getEndTagRange(tag);
    if (start != null && start.equals(getTextRange())) start = null;  // a tag that is only its start tag
    if (start == null && end == null && !containsOuterLanguageElement(myNode)) return EMPTY;
    Indent childIndent = getChildIndent();
    List<Block> result = new ArrayList<>();
    List<ASTNode> startNodes = new ArrayList<>(), endNodes = new ArrayList<>();
    for (ASTNode child = myNode.getFirstChildNode(); child != null; child = child.getTreeNext()) {
      if (isSkipped(child)) continue;
      TextRange range = child.getTextRange();
      if (start != null && start.contains(range)) startNodes.add(child);
      else if (end != null && end.contains(range)) endNodes.add(child);
      else result.add(createChildBlock(child, start == null && end == null ? Indent.getNoneIndent() : childIndent));
    }
    if (start != null) result.add(0, createTagPartBlock(startNodes, start));
    if (end != null) result.add(createTagPartBlock(endNodes, end));
    return result;
  }

  /** A start or end tag: a leaf, unless outer elements lie inside it, then one block per node. */
  protected Block createTagPartBlock(List<ASTNode> nodes, TextRange range) {
    List<Block> sub = new ArrayList<>();
    if (nodes.stream().anyMatch(AbstractXmlBlock::containsOuterLanguageElement)) {
      for (ASTNode node : nodes) sub.add(createChildBlock(node, Indent.getNoneIndent()));
    }
    return new SyntheticBlock(sub, range, Indent.getNoneIndent());
  }

  @Override
  protected @Nullable Indent getChildIndent() {
    return myXmlFormattingPolicy.isTextElement((XmlTag)myNode.getPsi()) ? Indent.getNoneIndent() : Indent.getNormalIndent();
  }

  @Override
  public @NotNull ChildAttributes getChildAttributes(int newChildIndex) {
    return new ChildAttributes(getChildIndent(), null);
  }
}
