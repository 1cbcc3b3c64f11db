/*
 * PSI element shared by include and extends tags. Only its first direct string-literal child gets
 * template references, and those come from the project's Jinja2 customization provider. The tag
 * tells the two kinds apart by the exact text of its TAG_NAME child.
 */
package com.intellij.jinja.template.tags;

import com.intellij.jinja.psi.Jinja2StringLiteral;
import com.intellij.jinja.psi.Jinja2TemplateVisitor;
import com.intellij.jinja.ref.Jinja2ReferenceProvidingTag;
import com.intellij.jinja.tags.Jinja2Tag;
import com.intellij.jinja.template.Jinja2Customization;
import com.intellij.jinja.template.Jinja2CustomizationUtil;
import com.intellij.jinja.template.psi.Jinja2TemplateElementTypes;
import com.intellij.lang.ASTNode;
import com.intellij.psi.PsiElementVisitor;
import com.intellij.psi.PsiReference;
import com.intellij.psi.util.PsiTreeUtil;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class Jinja2IncludeExtendsTag extends Jinja2Tag implements Jinja2ReferenceProvidingTag {
  public Jinja2IncludeExtendsTag(@NotNull ASTNode astNode) {
    super(astNode);
  }

  @Override
  public String toString() {
    return "DjangoIncludeExtendsTag";
  }

  @Override
  public PsiReference[] getStringLiteralReferences(Jinja2StringLiteral djangoStringLiteral) {
    // Later literals, such as extra arguments, get an empty reference array.
    if (isFirstStringLiteral(djangoStringLiteral)) {
      Jinja2Customization jinja2Customization = Jinja2CustomizationUtil.INSTANCE.getJinja2CustomizationProvider(djangoStringLiteral.getProject());
      return jinja2Customization.getTemplateReferenceSetProvider(djangoStringLiteral).getAllReferences();
    }
    
    return PsiReference.EMPTY_ARRAY;
  }

  protected boolean isFirstStringLiteral(Jinja2StringLiteral literal) {
    Jinja2StringLiteral[] literals = PsiTreeUtil.getChildrenOfType(this, Jinja2StringLiteral.class);
    // getChildrenOfType gives null when there are no direct literal children. In that case, or for
    // an empty array, any literal counts as first. Otherwise identity with the first child
    // decides.
    return literals == null || literals.length == 0 || literals[0] == literal;
  }

  @Nullable
  public Jinja2StringLiteral getFileReferenceLiteral() {
    // Only direct children are checked, and the first literal is returned; null if there is none.
    return PsiTreeUtil.getChildOfType(this, Jinja2StringLiteral.class);
  }

  public boolean isExtendsTag() {
    return hasName("extends");
  }

  public boolean hasName(@NotNull String name) {
    final ASTNode node = getNode().findChildByType(Jinja2TemplateElementTypes.TAG_NAME);
    if (node != null) {
      // The comparison is exact and case-sensitive. A tag with no TAG_NAME child never matches any
      // name.
      return name.equals(node.getText());
    }
    return false;
  }

  @Override
  public void accept(@NotNull PsiElementVisitor visitor) {
    if (visitor instanceof Jinja2TemplateVisitor) {
      ((Jinja2TemplateVisitor)visitor).visitIncludeExtendsTag(this);
    }
    else {
      visitor.visitElement(this);
    }
  }
}
