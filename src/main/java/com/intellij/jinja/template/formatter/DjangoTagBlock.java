/*
 * Groups the blocks between an open tag and its close tag into one mutable composite block, and
 * keeps both tag blocks for callers to read. A new child's indent comes from its index among the
 * sub-blocks and its alignment from the first child. The block's language comes from the first
 * sub-block that can report one.
 */
package com.intellij.jinja.template.formatter;

import com.intellij.formatting.Alignment;
import com.intellij.formatting.Block;
import com.intellij.formatting.BlockEx;
import com.intellij.formatting.ChildAttributes;
import com.intellij.formatting.Indent;
import com.intellij.formatting.Spacing;
import com.intellij.lang.Language;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class DjangoTagBlock extends MutableCompositeBlockBase {
  private final Block myOpenTag;
  private final Block myCloseTag;

  public DjangoTagBlock(final List<Block> subBlocks, final Block openTag, final Block closeTag) {
    super(subBlocks);
    myOpenTag = openTag;
    myCloseTag = closeTag;
  }

  public Block getOpenTag() {
    return myOpenTag;
  }

  public Block getCloseTag() {
    return myCloseTag;
  }

  public Alignment getAlignment() {
    return null;
  }

  public Spacing getSpacing(final Block child1, @NotNull final Block child2) {
    return null;
  }

  @Override
  @NotNull
  public ChildAttributes getChildAttributes(final int newChildIndex) {
    final Indent indent = DjangoTemplateFormatterUtil.getChildIndent(newChildIndex, getSubBlocks());
    return new ChildAttributes(indent, DjangoTemplateFormatterUtil.getFirstChildAlignment(this));
  }

  public boolean isIncomplete() {
    return false;
  }

  public boolean isLeaf() {
    return false;
  }

  @Nullable
  public Language getLanguage() {
    // Scans the sub-blocks in order and stops at the first BlockEx; if there is none, including
    // when the list is empty, the result is null.
    for (Block b : getSubBlocks()) {
      if (b instanceof BlockEx) {
        return ((BlockEx)b).getLanguage();
      }
    }
    return null;
  }
}
