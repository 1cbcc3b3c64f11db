/*
 * Walks a block tree depth-first in pre-order, calling processBlock on each block with its parent,
 * which is null for the root.
 */
package com.intellij.jinja.template.formatter;

import com.intellij.formatting.Block;

public abstract class BlockTreeProcessor {

  public void processSubtree(Block block) {
    processSubtree(block, null);
  }

  public void processSubtree(Block block, Block parent) {
    processBlock(block, parent);
    for (Block b : block.getSubBlocks()) {
      processSubtree(b, block);
    }
  }

  abstract void processBlock(Block block, Block parent);
}
