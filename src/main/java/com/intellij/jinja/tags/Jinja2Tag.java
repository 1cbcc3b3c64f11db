/*
 * Base PSI node for template tags, which dispatches visitors to a tag-specific callback.
 */
package com.intellij.jinja.tags;

import com.intellij.jinja.psi.Jinja2ElementImpl;
import com.intellij.jinja.psi.Jinja2TemplateVisitor;
import com.intellij.lang.ASTNode;
import com.intellij.psi.PsiElementVisitor;

import org.jetbrains.annotations.NotNull;

public class Jinja2Tag extends Jinja2ElementImpl {
  public Jinja2Tag(@NotNull ASTNode astNode) {
    super(astNode);
  }

  @Override
  public void accept(@NotNull PsiElementVisitor visitor) {
    // Jinja2 visitors get visitTag; any other visitor falls back to the generic element visit.
    if (visitor instanceof Jinja2TemplateVisitor) {
      ((Jinja2TemplateVisitor) visitor).visitTag(this);
    }
    else {
      visitor.visitElement(this);
    }
  }

  @Override
  public String toString() {
    return "DjangoTag";
  }
}
