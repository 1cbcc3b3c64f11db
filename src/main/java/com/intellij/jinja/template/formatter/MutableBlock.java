package com.intellij.jinja.template.formatter;

import com.intellij.formatting.Block;
import com.intellij.formatting.Indent;
import com.intellij.formatting.Wrap;

import java.util.List;

/**
 * A block whose sub-blocks, indent and wrap can be replaced while the block tree is re-balanced around template tag pairs.
 */
public interface MutableBlock extends Block {
  /**
   * Call dropCaches after this, or the cached text range still spans the old sub-blocks.
   */
  void setSubBlocks(List<Block> subBlocks);

  // forgets the cached text range (the sub-blocks changed)
  void dropCaches();

  void setIndent(Indent indent);

  void setWrap(Wrap wrap);
}
