// Stand-in for the IntelliJ Platform's AbstractBlock: an AST-node block whose sub-blocks are built once by buildChildren and cached.
package com.intellij.psi.formatter.common;

import com.intellij.formatting.ASTBlock;
import com.intellij.formatting.Alignment;
import com.intellij.formatting.Block;
import com.intellij.formatting.ChildAttributes;
import com.intellij.formatting.Indent;
import com.intellij.formatting.Spacing;
import com.intellij.formatting.Wrap;
import com.intellij.lang.ASTNode;
import com.intellij.openapi.util.TextRange;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.Collections;
import java.util.List;

public abstract class AbstractBlock implements ASTBlock {
  public static final List<Block> EMPTY = Collections.emptyList();

  protected final ASTNode myNode;
  protected final Wrap myWrap;
  protected final Alignment myAlignment;
  private List<Block> mySubBlocks;

  protected AbstractBlock(@NotNull ASTNode node, @Nullable Wrap wrap, @Nullable Alignment alignment) {
    myNode = node;
    myWrap = wrap;
    myAlignment = alignment;
  }

  protected abstract List<Block> buildChildren();

  @Override
  public @NotNull List<Block> getSubBlocks() {
    if (mySubBlocks == null) {
      List<Block> built = buildChildren();
      mySubBlocks = built == null ? EMPTY : built;
    }
    return mySubBlocks;
  }

  @Override
  public @NotNull ASTNode getNode() {
    return myNode;
  }

  @Override
  public @NotNull TextRange getTextRange() {
    return myNode.getTextRange();
  }

  @Override
  public @Nullable Wrap getWrap() {
    return myWrap;
  }

  @Override
  public @Nullable Alignment getAlignment() {
    return myAlignment;
  }

  @Override
  public @Nullable Indent getIndent() {
    return null;
  }

  @Override
  public @Nullable Spacing getSpacing(@Nullable Block child1, @NotNull Block child2) {
    return null;
  }

  @Override
  public @NotNull ChildAttributes getChildAttributes(int newChildIndex) {
    // No alignment is given for new children here, while the platform's AbstractBlock passes
    // getFirstChildAlignment().
    return new ChildAttributes(getChildIndent(), null);
  }

  protected @Nullable Indent getChildIndent() {
    return Indent.getNoneIndent();
  }

  @Override
  public boolean isIncomplete() {
    // Always false in this stub, whereas the platform's AbstractBlock asks FormatterUtil whether
    // the node is unfinished.
    return false;
  }

  @Override
  public boolean isLeaf() {
    return myNode.getFirstChildNode() == null;
  }

  @Override
  public String toString() {
    return getClass().getSimpleName() + getTextRange();
  }
}
