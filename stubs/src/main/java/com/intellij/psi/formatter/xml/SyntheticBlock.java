// Stand-in for the IntelliJ Platform's SyntheticBlock: a block over a range that is no single node (here a start or end tag).
package com.intellij.psi.formatter.xml;

import com.intellij.formatting.Alignment;
import com.intellij.formatting.Block;
import com.intellij.formatting.ChildAttributes;
import com.intellij.formatting.Indent;
import com.intellij.formatting.Spacing;
import com.intellij.formatting.Wrap;
import com.intellij.openapi.util.TextRange;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.List;

public class SyntheticBlock implements Block {
  private final List<Block> mySubBlocks;
  private final TextRange myRange;
  private final Indent myIndent;

  public SyntheticBlock(@NotNull List<Block> subBlocks, @NotNull TextRange range, @Nullable Indent indent) {
    mySubBlocks = List.copyOf(subBlocks);
    myRange = range;
    myIndent = indent;
  }

  @Override
  public @NotNull TextRange getTextRange() {
    return myRange;
  }

  @Override
  public @NotNull List<Block> getSubBlocks() {
    return mySubBlocks;
  }

  @Override
  public @Nullable Wrap getWrap() {
    return null;
  }

  @Override
  public @Nullable Indent getIndent() {
    return myIndent;
  }

  @Override
  public @Nullable Alignment getAlignment() {
    return null;
  }

  @Override
  public @Nullable Spacing getSpacing(@Nullable Block child1, @NotNull Block child2) {
    // No spacing is ever given here, while the platform's SyntheticBlock derives spacing between
    // tag parts from the XML formatting policy.
    return null;
  }

  @Override
  public @NotNull ChildAttributes getChildAttributes(int newChildIndex) {
    return new ChildAttributes(Indent.getNoneIndent(), null);
  }

  @Override
  public boolean isIncomplete() {
    return false;
  }

  @Override
  public boolean isLeaf() {
    return mySubBlocks.isEmpty();
  }

  @Override
  public String toString() {
    return "SyntheticBlock" + myRange;
  }
}
