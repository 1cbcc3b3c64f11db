/*
 * Base implementation for tags that declare variables. When asked from inside the tag, it reports
 * each named-expression descendant to the processor and stops as soon as the processor returns
 * false. The static overload takes the tag explicitly, so any VariableDeclaringTag can reuse the
 * same walk. The base type computation gives no type.
 */
package com.intellij.jinja.template.tags;

import com.intellij.jinja.psi.Jinja2NamedExpressionImpl;
import com.intellij.jinja.tags.Jinja2Tag;
import com.intellij.jinja.template.psi.VariableDeclarationProcessor;
import com.intellij.jinja.template.psi.VariableDeclaringTag;
import com.intellij.lang.ASTNode;
import com.intellij.psi.util.PsiTreeUtil;
import com.jetbrains.python.psi.types.PyType;

import java.util.Collection;

public class VariableDeclaringTagBase extends Jinja2Tag implements VariableDeclaringTag {
  public VariableDeclaringTagBase(ASTNode astNode) {
    super(astNode);
  }

  @Override
  public boolean processVariableDeclarations(VariableDeclarationProcessor processor, boolean insideTag) {
    return processVariableDeclarations(processor, insideTag, this);
  }
  
  public static boolean processVariableDeclarations(VariableDeclarationProcessor processor, boolean insideTag, VariableDeclaringTag tag) {
    if (!insideTag) {
      // Outside the tag nothing is declared, and true tells the caller to keep going.
      return true;
    }

    // Named expressions are found at any depth below the tag, not only among direct children.
    Collection<Jinja2NamedExpressionImpl> namedExpressions = PsiTreeUtil.findChildrenOfType(tag, Jinja2NamedExpressionImpl.class);
    for (Jinja2NamedExpressionImpl namedExpression : namedExpressions) {
      // The tag passed in, not necessarily this element, is given as the declaring tag.
      if (!processor.processVariableDeclaration(namedExpression.getName(), namedExpression, tag)) {
        return false;
      }
    }

    return true;
  }

  @Override
  public PyType computeVariableType() {
    // Subclasses that know a type, such as the with tag, override this.
    return null;
  }
}
