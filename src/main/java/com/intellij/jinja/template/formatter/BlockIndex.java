/*
 * Indexes a formatter block tree so blocks can be found by text range or PSI element and their
 * parents looked up. doBuild hands the tree to the inherited processSubtree, and processBlock,
 * receiving a block with its parent, records range and parent entries. Blocks registered through
 * replace are substituted on every lookup via get, so answers follow replacements made after
 * building.
 */
package com.intellij.jinja.template.formatter;

import com.intellij.formatting.ASTBlock;
import com.intellij.formatting.Block;
import com.intellij.jinja.template.psi.impl.DjangoTagElementImpl;
import com.intellij.openapi.util.TextRange;
import com.intellij.psi.PsiElement;
import com.intellij.psi.formatter.xml.SyntheticBlock;
import com.intellij.psi.html.HtmlTag;
import com.intellij.psi.templateLanguages.OuterLanguageElement;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class BlockIndex extends BlockTreeProcessor {

  // text range to block
  private final Map<TextRange, Block> myRangeToBlockMap = new HashMap<>();
  // parent block
  private final Map<Block, Block> myBlockToParentMap = new HashMap<>();
  // old block to replacement block
  private final Map<Block, Block> myReplacementMap = new HashMap<>();

  // Populate object state.
  public void doBuild(Block blockTree) {
    processSubtree(blockTree);
  }

  public @Nullable Block getBlockForPsi(PsiElement elem) {
    return getBlock(elem.getTextRange());
  }

  public @Nullable Block getParent(PsiElement element) {
    Block b = getBlockForPsi(element);

    if (b == null) return null;

    return getParent(b);
  }

  public @Nullable Block getParent(@NotNull Block block) {
    // The block is resolved to its replacement before the parent lookup, so a replaced block needs
    // its own parent entry; the parent found is resolved again.
    return get(myBlockToParentMap.get(get(block)));
  }

  public @Nullable Block getBlock(TextRange range) {
    // Only an exactly equal range matches, so an element whose range differs from every recorded
    // block gives null.
    Block b = myRangeToBlockMap.get(range);
    return get(b);
  }

  @Override
  protected void processBlock(Block block, Block parent) {
    if (block instanceof ASTBlock) {
      final ASTBlock astBlock = (ASTBlock)block;
      PsiElement node = astBlock.getNode().getPsi();
      if (node instanceof DjangoTagElementImpl || node instanceof OuterLanguageElement || node instanceof HtmlTag) {
        // The key is the PSI element's range, which can differ from the block's own range.
        updateRangeToBlockMapping(node.getTextRange(), block);
      }
    }
    else if (block instanceof SyntheticBlock) {
      updateRangeToBlockMapping(block.getTextRange(), block);
    }

    if (parent != null) {
      updateParent(block, parent);
    }
  }

  protected void updateRangeToBlockMapping(@NotNull TextRange textRange, @NotNull Block block) {
    // When blocks share a range, the one recorded last wins.
    myRangeToBlockMap.put(textRange, block);
  }

  public void updateParent(List<Block> subBlocks, Block parentBlock) {
    for (Block b : subBlocks) {
      updateParent(b, parentBlock);
    }
  }

  public void updateParent(Block b, Block parentBlock) {
    myBlockToParentMap.put(b, parentBlock);
  }

  public void replace(@NotNull Block b, @NotNull Block replacement) {
    myReplacementMap.put(b, replacement);
  }


  public @Nullable Block get(@Nullable Block b) {
    if (b == null) {
      return null;
    } else {
      // Only one level is followed: after replace(a, b) and replace(b, c), get(a) returns b.
      final Block r = myReplacementMap.get(b);
      return r == null ? b : r;
    }
  }

  public @NotNull Set<Block> get(@NotNull Set<Block> set) {
    // Blocks resolving to the same replacement collapse into one entry.
    Set<Block> res = new HashSet<>();
    for (Block b : set) {
      Block r = get(b);
      if (r != null) {
        res.add(r);
      }
    }

    return res;
  }

  public boolean equalBlocks(Block b1, Block b2) {
    // Two nulls count as unequal; one null against a block is also false.
    if (b1 == null && b2 == null) return false;

    return get(b1) == get(b2);
  }
}
