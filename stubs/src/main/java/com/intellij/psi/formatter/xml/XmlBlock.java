// Stand-in for the IntelliJ Platform's XmlBlock: the block of an XML/HTML node; files and documents list their children,
// text and attributes are leaves unless an outer (template) element lies inside them.
package com.intellij.psi.formatter.xml;

import com.intellij.formatting.Alignment;
import com.intellij.formatting.Block;
import com.intellij.formatting.Indent;
import com.intellij.formatting.Wrap;
import com.intellij.lang.ASTNode;
import com.intellij.openapi.util.TextRange;
import com.intellij.psi.PsiFile;
import com.intellij.psi.xml.XmlDocument;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.ArrayList;
import java.util.List;

public class XmlBlock extends AbstractXmlBlock {
  private final Indent myIndent;
  private final TextRange myTextRange;

  public XmlBlock(@NotNull ASTNode node, @Nullable Wrap wrap, @Nullable Alignment alignment, XmlFormattingPolicy policy,
                  @Nullable Indent indent, @Nullable TextRange textRange) {
    super(node, wrap, alignment, policy);
    myIndent = indent;
    myTextRange = textRange;
  }

  @Override
  public @NotNull TextRange getTextRange() {
    return myTextRange != null ? myTextRange : super.getTextRange();
  }

  @Override
  public @Nullable Indent getIndent() {
    return myIndent;
  }

  @Override
  protected List<Block> buildChildren() {
    boolean container = myNode.getPsi() instanceof PsiFile || myNode.getPsi() instanceof XmlDocument;
    // Any other node becomes a leaf here, while the platform's XmlBlock splits tags, attributes
    // and text into their own sub-blocks.
    if (!container && !containsOuterLanguageElement(myNode)) return EMPTY;
    TextRange range = getTextRange();
    List<Block> result = new ArrayList<>();
    for (ASTNode child = myNode.getFirstChildNode(); child != null; child = child.getTreeNext()) {
      if (!isSkipped(child) && range.contains(child.getTextRange())) {
        result.add(createChildBlock(child, Indent.getNoneIndent()));
      }
    }
    return result;
  }

  @Override
  public boolean isLeaf() {
    return getSubBlocks().isEmpty();
  }
}
