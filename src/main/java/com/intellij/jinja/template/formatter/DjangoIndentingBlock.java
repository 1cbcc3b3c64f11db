/*
 * Builds a composite formatting block from ready-made sub-blocks with a given indent, and gives
 * any child inserted into it a normal indent and the alignment of its first child.
 */
package com.intellij.jinja.template.formatter;

import com.intellij.formatting.Block;
import com.intellij.formatting.ChildAttributes;
import com.intellij.formatting.Indent;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class DjangoIndentingBlock extends DjangoCompositeBlock {
  public DjangoIndentingBlock(@NotNull List<Block> subBlocks, final Indent indent) {
    super(subBlocks, indent, null);
  }

  @NotNull
  @Override
  public ChildAttributes getChildAttributes(int newChildIndex) {
    return new ChildAttributes(Indent.getNormalIndent(), DjangoTemplateFormatterUtil.getFirstChildAlignment(this));
  }
}
