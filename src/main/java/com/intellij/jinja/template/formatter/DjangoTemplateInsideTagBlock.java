package com.intellij.jinja.template.formatter;

import com.intellij.formatting.Block;
import com.intellij.formatting.Spacing;
import com.intellij.formatting.Wrap;
import com.intellij.lang.ASTNode;
import com.intellij.psi.formatter.common.AbstractBlock;
import com.intellij.psi.formatter.xml.XmlFormattingPolicy;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Leaf block of a non-complex child inside {% %} / {{ }} (delimiter, name, operator, literal).
 * The spacing around it is given by the enclosing {@link DjangoTemplateBlock} from the policy.
 */
public class DjangoTemplateInsideTagBlock extends AbstractBlock {
  public DjangoTemplateInsideTagBlock(@NotNull final ASTNode node, @Nullable final Wrap wrap, @NotNull final XmlFormattingPolicy policy) {
    // Only the node and wrap reach the base block; the policy argument is not kept and no
    // alignment is set.
    super(node, wrap, null);
  }

  protected List<Block> buildChildren() {
    return EMPTY;
  }

  /**
   * A leaf has no children, so there is no spacing to give between them.
   */
  public Spacing getSpacing(final Block child1, @NotNull final Block child2) {
    return null;
  }

  public boolean isLeaf() {
    return true;
  }
}
