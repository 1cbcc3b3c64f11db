// Stand-in for the IntelliJ Platform's SimpleTemplateLanguageFormattingModelBuilder: the generic template formatter's model,
// one block per non-whitespace node under the context element, children not indented.
package com.intellij.psi.templateLanguages;

import com.intellij.formatting.Block;
import com.intellij.formatting.FormattingContext;
import com.intellij.formatting.FormattingModel;
import com.intellij.formatting.FormattingModelBuilder;
import com.intellij.formatting.FormattingModelProvider;
import com.intellij.formatting.Indent;
import com.intellij.lang.ASTNode;
import com.intellij.psi.formatter.FormatterUtil;
import com.intellij.psi.formatter.common.AbstractBlock;
import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;
import java.util.List;

public class SimpleTemplateLanguageFormattingModelBuilder implements FormattingModelBuilder {
  /**
   * Always builds the generic block tree over the context element. The platform's builder first
   * hands a file of a template view provider to the registered formatter of its template data
   * language; this stub never does that.
   */
  @Override
  public @NotNull FormattingModel createModel(@NotNull FormattingContext formattingContext) {
    Block root = new SimpleBlock(formattingContext.getPsiElement().getNode());
    return FormattingModelProvider.createFormattingModelForPsiFile(formattingContext.getContainingFile(), root,
                                                                   formattingContext.getCodeStyleSettings());
  }

  private static final class SimpleBlock extends AbstractBlock {
    SimpleBlock(@NotNull ASTNode node) {
      super(node, null, null);
    }

    @Override
    protected List<Block> buildChildren() {
      List<Block> result = new ArrayList<>();
      for (ASTNode child = myNode.getFirstChildNode(); child != null; child = child.getTreeNext()) {
        if (child.getTextLength() > 0 && !FormatterUtil.containsWhiteSpacesOnly(child)) result.add(new SimpleBlock(child));
      }
      return result;
    }

    @Override
    public Indent getIndent() {
      return Indent.getNoneIndent();
    }
  }
}
