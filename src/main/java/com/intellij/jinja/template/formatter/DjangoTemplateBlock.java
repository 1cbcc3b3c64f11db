/*
 * Builds the formatting block tree for template markup from AST nodes. Each non-blank child
 * becomes either a nested block of this class, for complex elements, or an inside-tag block;
 * template data characters are left out. Sibling blocks may have at most one space between them,
 * and exactly one next to an expression or tag delimiter. Line breaks are never forced, and blank
 * lines are kept as far as the XML formatting policy allows.
 */
package com.intellij.jinja.template.formatter;

import com.google.common.collect.ImmutableList;
import com.intellij.formatting.ASTBlock;
import com.intellij.formatting.Alignment;
import com.intellij.formatting.Block;
import com.intellij.formatting.BlockEx;
import com.intellij.formatting.Spacing;
import com.intellij.formatting.Wrap;
import com.intellij.jinja.template.DjangoTemplateFileViewProvider;
import com.intellij.jinja.template.parsing.DjangoTemplateTokenTypes;
import com.intellij.jinja.template.psi.DjangoTemplatePsiUtil;
import com.intellij.lang.ASTNode;
import com.intellij.lang.Language;
import com.intellij.openapi.diagnostic.Logger;
import com.intellij.psi.formatter.FormatterUtil;
import com.intellij.psi.formatter.common.AbstractBlock;
import com.intellij.psi.formatter.xml.XmlFormattingPolicy;
import com.intellij.template.lang.core.templateLanguages.PyTemplatesCoreUtil;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class DjangoTemplateBlock extends AbstractBlock implements BlockEx{
  private static final Logger LOG = Logger.getInstance(DjangoTemplateBlock.class);
  private final XmlFormattingPolicy myPolicy;

  protected DjangoTemplateBlock(@NotNull final ASTNode node,
                                @Nullable final Wrap wrap,
                                @Nullable final Alignment alignment,
                                @NotNull final XmlFormattingPolicy policy) {
    super(node, wrap, alignment);
    myPolicy = policy;
  }

  protected List<Block> buildChildren() {
    if (myNode.getFirstChildNode() != null) {
      List<Block> result = new ArrayList<Block>();
      for (ASTNode child = myNode.getFirstChildNode(); child != null; child = child.getTreeNext()) {
        // Whitespace-only and empty children get no block, so spacing is decided only between the
        // remaining neighbours.
        if (!FormatterUtil.containsWhiteSpacesOnly(child) && child.getTextLength() > 0) {
          processDjangoChild(result, child);
        }
        // Walking the siblings with getTreeNext is only correct while every child still belongs to
        // this node.
        LOG.assertTrue(child.getTreeParent() == myNode);
      }
      // An immutable copy is returned, so the child list cannot be changed after it is built.
      return ImmutableList.copyOf(result);
    }
    return EMPTY;
  }

  private void processDjangoChild(final List<Block> result, final ASTNode child) {
    // Template data text gets no block and so is left out of this tree.
    if (DjangoTemplatePsiUtil.isTemplateCharacters(child)) {
      // Nothing to do - skip item
    }
    else if (DjangoTemplateFormatterUtil.isComplexElement(child)) {
      result.add(new DjangoTemplateBlock(child, null, null, myPolicy));
    }
    else {
      result.add(new DjangoTemplateInsideTagBlock(child, null, myPolicy));
    }
  }

  public Spacing getSpacing(final Block child1, @NotNull final Block child2) {
    // Both casts expect children built by buildChildren; child1 may be null for the first child,
    // and the delimiter check treats null as no delimiter.
    final ASTBlock astChild1 = (ASTBlock)child1;
    final ASTBlock astChild2 = (ASTBlock)child2;

    // For example, a delimiter next to a name gets exactly one space, while two plain blocks get
    // zero or one space.
    if (isInjectionsStartOrEnd(astChild1) || isInjectionsStartOrEnd(astChild2)) {
      return Spacing.createSpacing(1, 1, 0, false, myPolicy.getKeepBlankLines());
    }
    return Spacing.createSpacing(0, 1, 0, false, myPolicy.getKeepBlankLines());
  }

  private static boolean isInjectionsStartOrEnd(final ASTBlock ast) {
    if (ast == null) return false;
    return ast.getNode().getElementType() == DjangoTemplateTokenTypes.DJANGO_EXPRESSION_START
           || ast.getNode().getElementType() == DjangoTemplateTokenTypes.DJANGO_EXPRESSION_END
           || ast.getNode().getElementType() == DjangoTemplateTokenTypes.DJANGO_TAG_START
           || ast.getNode().getElementType() == DjangoTemplateTokenTypes.DJANGO_TAG_END;
  }

  public boolean isLeaf() {
    return myNode.getFirstChildNode() == null;
  }

  @Nullable
  public Language getLanguage() {
    return PyTemplatesCoreUtil.getTemplateDataLanguage(getNode().getPsi(), DjangoTemplateFileViewProvider.class);
  }
}
