/*
 * PSI element for a block tag, whose name comes from its direct BLOCK_NAME AST child. The same
 * child decides whether the tag offers a block reference, and its text is the block name. Visiting
 * goes to the Jinja2 template visitor's block-tag method when the visitor is of that kind.
 */
package com.intellij.jinja.template.tags;

import com.intellij.jinja.psi.Jinja2TemplateVisitor;
import com.intellij.jinja.tags.Jinja2Tag;
import com.intellij.jinja.template.psi.Jinja2TemplateElementTypes;
import com.intellij.jinja.template.psi.impl.Jinja2BlockNameImpl;
import com.intellij.jinja.template.ref.DjangoBlockReference;
import com.intellij.lang.ASTNode;
import com.intellij.psi.PsiElementVisitor;
import com.intellij.psi.PsiReference;
import com.intellij.psi.util.PsiTreeUtil;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class Jinja2BlockTag extends Jinja2Tag {
  public Jinja2BlockTag(@NotNull ASTNode astNode) {
    super(astNode);
  }

  @Override
  public String toString() {
    return "DjangoBlockTag";
  }

  @Override
  public PsiReference getReference() {
    // A tag without a parsed name, such as "{% block %}", gets no reference at all rather than a
    // reference with an empty name.
    if (getNameNode() != null) {
      return new DjangoBlockReference(this);
    }
    return null;
  }

  @Nullable
  private ASTNode getNameNode() {
    // findChildByType looks only at direct AST children, not at deeper nodes.
    return getNode().findChildByType(Jinja2TemplateElementTypes.BLOCK_NAME);
  }

  @Override
  public void accept(@NotNull PsiElementVisitor visitor) {
    if (visitor instanceof Jinja2TemplateVisitor) {
      ((Jinja2TemplateVisitor)visitor).visitBlockTag(this);
    }
    else {
      // Visitors that are not Jinja2 template visitors get the generic element callback.
      visitor.visitElement(this);
    }
  }

  @Nullable
  public Jinja2BlockNameImpl getBlockNameElement() {
    // Unlike getNameNode, this searches every descendant for the first name PSI element.
    return PsiTreeUtil.findChildOfType(this, Jinja2BlockNameImpl.class);
  }

  @Nullable
  public String getBlockName() {
    final ASTNode node = getNameNode();
    // The text covers the whole dotted name the parser accepted, so "{% block a.b %}" yields
    // "a.b".
    return node != null ? node.getText() : null;
  }
}
