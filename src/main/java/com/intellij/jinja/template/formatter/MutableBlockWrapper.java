/*
 * Wraps a formatter Block so its sub-blocks, indent and wrap can be replaced while everything else
 * is delegated to the original block. Getters return an override when one is set and otherwise
 * fall back to the original's value; the indent is copied once in the constructor. The text range
 * is derived from the current sub-blocks and cached until dropCaches is called. substitute and
 * adapt put a wrapper into a BlockIndex in place of the original block, so later lookups in that
 * index find the wrapper.
 */
package com.intellij.jinja.template.formatter;

import com.google.common.collect.ImmutableList;
import com.intellij.formatting.Alignment;
import com.intellij.formatting.Block;
import com.intellij.formatting.BlockEx;
import com.intellij.formatting.ChildAttributes;
import com.intellij.formatting.Indent;
import com.intellij.formatting.Spacing;
import com.intellij.formatting.Wrap;
import com.intellij.lang.Language;
import com.intellij.openapi.util.TextRange;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class MutableBlockWrapper implements MutableBlock, BlockEx {
  private final Block myOriginalBlock;
  /**
   * Null means the original block's sub-blocks are returned.
   */
  private List<Block> mySubBlocks = null;
  /**
   * Copied from the original at construction, so later changes to the original's indent are not
   * seen.
   */
  private Indent myIndent = null;
  private Wrap myWrap = null;
  /**
   * Lazily computed cache; null means not yet computed.
   */
  private TextRange myTextRange = null;

  public MutableBlockWrapper(@NotNull Block originalBlock) {
    myOriginalBlock = originalBlock;
    myIndent = originalBlock.getIndent();
  }

  public MutableBlockWrapper(@NotNull Block originalBlock, @Nullable List<? extends Block> subBlocks) {
    myOriginalBlock = originalBlock;
    // without sub-blocks the original block's ones are used
    mySubBlocks = subBlocks == null ? null : ImmutableList.copyOf(subBlocks);
    myIndent = originalBlock.getIndent();
  }

  @Override
  @NotNull
  public TextRange getTextRange() {
    // The range runs from the first sub-block's start to the last one's end, e.g. sub-blocks at
    // 10–15 and 30–42 give 10–42, which assumes sub-blocks are in offset order; without sub-blocks
    // the original's range is used.
    if (myTextRange == null) {
      List<Block> subBlocks = getSubBlocks();
      if (!subBlocks.isEmpty()) {
        myTextRange = new TextRange(
          subBlocks.get(0).getTextRange().getStartOffset(),
          subBlocks.get(subBlocks.size() - 1).getTextRange().getEndOffset()
        );
      } else {
        myTextRange = myOriginalBlock.getTextRange();
      }
    }
    return myTextRange;
  }

  @NotNull
  @Override
  public List<Block> getSubBlocks() {
    if (mySubBlocks != null) {
      return mySubBlocks;
    }
    return myOriginalBlock.getSubBlocks();
  }

  @Override
  public Wrap getWrap() {
    if (myWrap != null) {
      return myWrap;
    }
    return myOriginalBlock.getWrap();
  }

  @Override
  public Indent getIndent() {
    return myIndent;
  }

  @Override
  public Alignment getAlignment() {
    return myOriginalBlock.getAlignment();
  }

  @Override
  public Spacing getSpacing(Block child1, @NotNull Block child2) {
    // Children may be wrappers, but the original block computes spacing for its own children, so
    // each child is unwrapped first.
    Block origBlock1 = getOriginal(child1);
    Block origBlock2 = getOriginal(child2);
    return myOriginalBlock.getSpacing(origBlock1, origBlock2);
  }

  private static Block getOriginal(Block block) {
    Block original;
    if (block instanceof MutableBlockWrapper) {
      original = ((MutableBlockWrapper)block).getOriginalBlock();
    }
    else {
      original = block;
    }
    return original;
  }

  @Override
  @NotNull
  public ChildAttributes getChildAttributes(int newChildIndex) {
    Alignment alignment = myOriginalBlock.getChildAttributes(newChildIndex).getAlignment();
    // Only the alignment is taken from the original; new children always get no indent.
    return new ChildAttributes(Indent.getNoneIndent(), alignment);
  }

  @Override
  public boolean isIncomplete() {
    return myOriginalBlock.isIncomplete();
  }

  @Override
  public boolean isLeaf() {
    return myOriginalBlock.isLeaf();
  }

  @Override
  public void setSubBlocks(List<Block> subBlocks) {
    // The list is stored as given and the cached text range is kept, so dropCaches must be called
    // for the range to follow the new sub-blocks.
    mySubBlocks = subBlocks;
  }

  @Override
  public void setIndent(Indent indent) {
    myIndent = indent;
  }

  @Override
  public void setWrap(Wrap wrap) {
    myWrap = wrap;
  }

  @Override
  public void dropCaches() {
    myTextRange = null;
  }

  /**
   * The wrapper takes the block's place and its parent in the index, and the original block's
   * parent link is cleared.
   */
  public static MutableBlockWrapper substitute(@NotNull Block block, @NotNull BlockIndex index) {
    MutableBlockWrapper wrapper = new MutableBlockWrapper(block);
    index.replace(block, wrapper);
    index.updateParent(wrapper, index.getParent(block));
    index.updateParent(block, null);
    return wrapper;
  }

  public static MutableBlock adapt(Block block, BlockIndex index) {
    // Blocks that are already mutable are returned as they are; any other block is wrapped and
    // swapped into the index.
    if (block instanceof MutableBlock) {
      return (MutableBlock) block;
    }
    return substitute(block, index);
  }

  public Block getOriginalBlock() {
    return myOriginalBlock;
  }

  @Override
  @Nullable
  public Language getLanguage() {
    // A language is only available when the original block is a BlockEx.
    if (myOriginalBlock instanceof BlockEx) {
      return ((BlockEx) myOriginalBlock).getLanguage();
    }
    else {
      return null;
    }
  }

}
