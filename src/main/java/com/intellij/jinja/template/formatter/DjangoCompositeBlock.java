/*
 * A mutable composite formatter block that must have at least one child: the constructor and
 * setSubBlocks both throw IllegalArgumentException on an empty list. It gives no alignment or
 * spacing of its own, derives child attributes from DjangoTemplateFormatterUtil, and takes its
 * language from its children.
 */
package com.intellij.jinja.template.formatter;

import com.intellij.formatting.Alignment;
import com.intellij.formatting.Block;
import com.intellij.formatting.BlockEx;
import com.intellij.formatting.ChildAttributes;
import com.intellij.formatting.Indent;
import com.intellij.formatting.Spacing;
import com.intellij.formatting.Wrap;
import com.intellij.formatting.WrapType;
import com.intellij.lang.Language;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class DjangoCompositeBlock extends MutableCompositeBlockBase {
  public DjangoCompositeBlock(@NotNull List<Block> subBlocks) {
    // Defaults to no indent and a normal wrap that also applies to the first element.
    this(subBlocks, null, Wrap.createWrap(WrapType.NORMAL, true));
  }

  public DjangoCompositeBlock(@NotNull List<Block> subBlocks, @Nullable Indent indent, @Nullable Wrap wrap) {
    super(subBlocks);
    checkNotEmpty(subBlocks);
    setIndent(indent);
    setWrap(wrap);
  }

  private static void checkNotEmpty(List<Block> subBlocks) {
    if (subBlocks.isEmpty()) {
      throw new IllegalArgumentException("subBlocks should not be empty");
    }
  }

  @Override
  public void setSubBlocks(List<Block> subBlocks) {
    checkNotEmpty(subBlocks);
    super.setSubBlocks(subBlocks);
  }

  @Override
  public Alignment getAlignment() {
    return null;
  }

  @Override
  public Spacing getSpacing(Block child1, @NotNull Block child2) {
    return null;
  }

  @Override
  @NotNull
  public ChildAttributes getChildAttributes(int newChildIndex) {
    // The indent for a child inserted at newChildIndex is derived from the existing children, and
    // the alignment from getFirstChildAlignment on this block.
    final Indent indent = DjangoTemplateFormatterUtil.getChildIndent(newChildIndex, getSubBlocks());
    return new ChildAttributes(indent, DjangoTemplateFormatterUtil.getFirstChildAlignment(this));
  }

  @Override
  public boolean isIncomplete() {
    return false;
  }

  @Override
  public boolean isLeaf() {
    return false;
  }

  @Override
  @Nullable
  public Language getLanguage() {
    // The first child that is a BlockEx decides the language; null when no child is one.
    for (Block b : getSubBlocks()) {
      if (b instanceof BlockEx) {
        return ((BlockEx)b).getLanguage();
      }
    }
    return null;
  }
}
