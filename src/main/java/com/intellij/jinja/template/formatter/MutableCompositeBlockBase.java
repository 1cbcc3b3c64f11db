/*
 * Describes a formatter block made of an ordered list of child blocks, whose indent, wrap and
 * children can all be replaced after construction. Its text span is derived from the first and
 * last child and cached until dropCaches clears it. Since setSubBlocks keeps the cached span,
 * callers that change the children should call dropCaches before reading the range again.
 */
package com.intellij.jinja.template.formatter;

import com.google.common.collect.ImmutableList;
import com.intellij.formatting.Block;
import com.intellij.formatting.BlockEx;
import com.intellij.formatting.Indent;
import com.intellij.formatting.Wrap;
import com.intellij.formatting.WrapType;
import com.intellij.openapi.util.TextRange;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public abstract class MutableCompositeBlockBase implements MutableBlock, BlockEx {
  protected List<Block> mySubBlocks;
  private TextRange myTextRange;
  private Indent myIndent;
  private Wrap myWrap;

  public MutableCompositeBlockBase(@NotNull List<? extends Block> subBlocks) {
    this.myWrap = Wrap.createWrap(WrapType.NORMAL, false);
    // Guava copies into an immutable list, so the starting children can't be changed through
    // getSubBlocks, and any null element fails construction.
    this.mySubBlocks = ImmutableList.copyOf(subBlocks);
  }

  @Override
  @NotNull
  public TextRange getTextRange() {
    // Cached span from the first sub-block's start to the last sub-block's end
    if (this.myTextRange == null) {
      // Needs at least one sub-block, since an empty list throws here; children at [4,10) and
      // [12,20) give [4,20), and any gap between them counts as covered.
      this.myTextRange = new TextRange(this.mySubBlocks.get(0).getTextRange().getStartOffset(),
                                       this.mySubBlocks.get(this.mySubBlocks.size() - 1).getTextRange().getEndOffset());
    }

    return this.myTextRange;
  }

  @Override
  @NotNull
  public List<Block> getSubBlocks() {
    return this.mySubBlocks;
  }

  @Override
  public void setSubBlocks(List<Block> subBlocks) {
    // The list is stored as given, and any cached text range stays in place.
    this.mySubBlocks = subBlocks;
  }

  @Override
  public void dropCaches() {
    this.myTextRange = null;
  }

  @Override
  public Wrap getWrap() {
    return this.myWrap;
  }

  @Override
  public Indent getIndent() {
    return this.myIndent;
  }

  @Override
  public void setIndent(Indent indent) {
    this.myIndent = indent;
  }

  @Override
  public void setWrap(Wrap wrap) {
    this.myWrap = wrap;
  }
}
