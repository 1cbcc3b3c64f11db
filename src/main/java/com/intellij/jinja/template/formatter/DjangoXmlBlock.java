package com.intellij.jinja.template.formatter;

import com.intellij.formatting.Alignment;
import com.intellij.formatting.Block;
import com.intellij.formatting.Indent;
import com.intellij.formatting.Wrap;
import com.intellij.jinja.template.psi.DjangoTemplatePsiUtil;
import com.intellij.lang.ASTNode;
import com.intellij.openapi.util.TextRange;
import com.intellij.psi.PsiElement;
import com.intellij.psi.formatter.xml.XmlBlock;
import com.intellij.psi.formatter.xml.XmlFormattingPolicy;
import com.intellij.psi.formatter.xml.XmlTagBlock;
import com.intellij.psi.templateLanguages.OuterLanguageElement;
import com.intellij.psi.templateLanguages.TemplateLanguageFileViewProvider;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Root block of the template-data (HTML/XML) tree of a template file: a block per tag (start tag, children, end tag),
 * per text and per outer element, so that {@link BlockIndex} finds the blocks of the template tags by their ranges.
 * An outer element that holds several template elements (as in {@code {% for x in y %}{% if x %}}) gets a leaf per element.
 */
public class DjangoXmlBlock extends XmlBlock {
  public DjangoXmlBlock(@NotNull ASTNode node, @Nullable Wrap wrap, @Nullable Alignment alignment, XmlFormattingPolicy policy,
                        @Nullable Indent indent, @Nullable TextRange textRange) {
    super(node, wrap, alignment, policy, indent, textRange);
  }

  @Override
  protected List<Block> buildChildren() {
    final PsiElement psi = myNode.getPsi();
    // An outer-language element in a template view provider is split into one block per template
    // element it contains, so each template tag has its own block range.
    if (psi instanceof OuterLanguageElement &&
        psi.getContainingFile().getViewProvider() instanceof TemplateLanguageFileViewProvider provider) {
      final List<Block> result = new ArrayList<>();
      for (PsiElement element : DjangoTemplatePsiUtil.findAllDjangoElementsInsideOuterLanguageElement(psi, provider)) {
        // Elements that isSkipped rejects get no block.
        if (!isSkipped(element.getNode())) {
          // Each piece has no wrap, no alignment, no indent and no explicit text range, so its
          // range is its node's range.
          result.add(new DjangoXmlBlock(element.getNode(), null, null, myXmlFormattingPolicy, Indent.getNoneIndent(), null));
        }
      }
      // With fewer than two elements, the outer element stays a single leaf block.
      return result.size() > 1 ? result : EMPTY;
    }
    return super.buildChildren();
  }

  /**
   * Tags are built as Django subclasses, so outer elements nested at any depth are split too.
   */
  @Override
  protected XmlTagBlock createTagBlock(@NotNull ASTNode child, @Nullable Indent indent, @Nullable Wrap wrap, @Nullable Alignment alignment) {
    return new DjangoXmlTagBlock(child, wrap, alignment, myXmlFormattingPolicy, indent);
  }

  /**
   * Text and outer elements directly under the root go through buildChildren above.
   */
  @Override
  protected Block createSimpleChild(@NotNull ASTNode child, @Nullable Indent indent, @Nullable Wrap wrap, @Nullable Alignment alignment) {
    return new DjangoXmlBlock(child, wrap, alignment, myXmlFormattingPolicy, indent, null);
  }

  // keeps the Django blocks below the tags
  private static class DjangoXmlTagBlock extends XmlTagBlock {
    DjangoXmlTagBlock(@NotNull ASTNode node, @Nullable Wrap wrap, @Nullable Alignment alignment, XmlFormattingPolicy policy, @Nullable Indent indent) {
      super(node, wrap, alignment, policy, indent);
    }

    @Override
    protected XmlTagBlock createTagBlock(@NotNull ASTNode child, @Nullable Indent indent, @Nullable Wrap wrap, @Nullable Alignment alignment) {
      return new DjangoXmlTagBlock(child, wrap, alignment, myXmlFormattingPolicy, indent);
    }

    @Override
    protected Block createSimpleChild(@NotNull ASTNode child, @Nullable Indent indent, @Nullable Wrap wrap, @Nullable Alignment alignment) {
      return new DjangoXmlBlock(child, wrap, alignment, myXmlFormattingPolicy, indent, null);
    }
  }
}
