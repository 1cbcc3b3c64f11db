package com.intellij.jinja.template.formatter;

import com.intellij.formatting.Alignment;
import com.intellij.formatting.Block;
import com.intellij.formatting.Indent;
import com.intellij.lang.ASTNode;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class DjangoTemplateFormatterUtil {

  private DjangoTemplateFormatterUtil() {
  }

  // A new child takes the indent of the sub-block before it (of the first one at index 0).
  @NotNull
  public static Indent getChildIndent(int newChildIndex, @NotNull List<Block> subBlocks) {
    if (subBlocks.isEmpty()) return Indent.getNoneIndent();
    // With five sub-blocks, index 0 reads block 0, index 3 reads block 2 and index 9 reads the
    // last block.
    final Block prev = subBlocks.get(Math.max(0, Math.min(newChildIndex, subBlocks.size()) - 1));
    final Indent indent = prev.getIndent();
    return indent != null ? indent : Indent.getNoneIndent();
  }

  @Nullable
  public static Alignment getFirstChildAlignment(@NotNull Block block) {
    final List<Block> subBlocks = block.getSubBlocks();
    // Null when the block has no children.
    return subBlocks.isEmpty() ? null : subBlocks.get(0).getAlignment();
  }

  // A composite template node gets its own nested DjangoTemplateBlock, a token an inside-tag block.
  public static boolean isComplexElement(@NotNull ASTNode node) {
    return node.getFirstChildNode() != null;
  }

  // The block itself and its ancestors, upward, up to the direct child of top (to the root when top is null).
  @NotNull
  public static ArrayList<Block> getParents(@NotNull Block block, @Nullable Block top, @NotNull BlockIndex index) {
    final ArrayList<Block> result = new ArrayList<>();
    top = index.get(top);
    // top is compared by identity; if it is not an ancestor, the walk runs to the root.
    for (Block b = index.get(block); b != null && b != top; b = index.getParent(b)) {
      result.add(b);
    }
    return result;
  }

  // The sibling before the block in the parent recorded in the index.
  @Nullable
  public static Block getPrevFor(@NotNull Block block, @NotNull BlockIndex index) {
    final Block parent = index.getParent(block);
    if (parent == null) return null;
    Block prev = null;
    for (Block b : parent.getSubBlocks()) {
      // Compared through the index so a replaced block still matches; the first child has no
      // previous sibling and gets null.
      if (index.equalBlocks(b, block)) return prev;
      prev = b;
    }
    return null;
  }

  // The lowest block that is a parent (direct or not) of all the given blocks.
  @Nullable
  public static Block findCommonParent(@NotNull BlockIndex index, Block... blocks) {
    if (blocks.length == 0 || blocks[0] == null) return null;
    // Candidates start at the first block's parent, so a block never counts as its own common
    // parent; any null block gives null.
    for (Block candidate = index.getParent(blocks[0]); candidate != null; candidate = index.getParent(candidate)) {
      boolean common = true;
      for (int i = 1; i < blocks.length && common; i++) {
        common = blocks[i] != null && isParent(candidate, blocks[i], index);
      }
      if (common) return candidate;
    }
    return null;
  }

  /**
   * Strict check: a block is not its own parent.
   */
  private static boolean isParent(@NotNull Block parent, @NotNull Block block, @NotNull BlockIndex index) {
    for (Block b = index.getParent(block); b != null; b = index.getParent(b)) {
      if (b == parent) return true;
    }
    return false;
  }
}
