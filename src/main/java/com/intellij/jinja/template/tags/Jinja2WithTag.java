/*
 * Declares variables for a with tag, but only when the caller asks from inside the tag. It first
 * reports the named expressions through the base class and then a plain "name = value" assignment.
 * The variable type comes from the expression just before the as expression, resolved through the
 * first TypedReference found on it.
 */
package com.intellij.jinja.template.tags;

import com.intellij.jinja.ref.TypedReference;
import com.intellij.jinja.template.psi.VariableDeclarationProcessor;
import com.intellij.jinja.template.psi.impl.Jinja2AsExpressionImpl;
import com.intellij.jinja.template.psi.impl.Jinja2MemberExpressionImpl;
import com.intellij.jinja.template.psi.impl.Jinja2MemberNameImpl;
import com.intellij.jinja.template.psi.impl.Jinja2VariableReferenceImpl;
import com.intellij.lang.ASTNode;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiReference;
import com.intellij.psi.util.PsiTreeUtil;
import com.intellij.util.containers.ContainerUtil;
import com.jetbrains.python.psi.types.PyType;
import com.jetbrains.python.psi.types.TypeEvalContext;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Declare variables from the context of a Tag.
 */
public class Jinja2WithTag extends VariableDeclaringTagBase {

  public Jinja2WithTag(@NotNull ASTNode astNode) {
    super(astNode);
  }

  @Override
  public boolean processVariableDeclarations(VariableDeclarationProcessor processor, boolean insideTag) {
    if (!insideTag) {
      // Outside the tag nothing is declared, and true lets the caller keep going.
      return true;
    }
    // The base class runs first, and its false return stops processing before the assignment
    // check.
    if (super.processVariableDeclarations(processor, insideTag)) {
      return processDeclarationInAssignment(processor);
    }
    return false;
  }

  private boolean processDeclarationInAssignment(VariableDeclarationProcessor processor) {
    // Only the first variable reference descendant is checked. It counts as a declaration when the
    // next non-whitespace element's text is "=", as in "{% with total = 1 %}".
    Jinja2VariableReferenceImpl ref = PsiTreeUtil.findChildOfType(this, Jinja2VariableReferenceImpl.class);
    if (ref != null) {
      PsiElement el = PsiTreeUtil.skipWhitespacesForward(ref);
      if (el != null && "=".equals(el.getText())) {
        if (!processor.processVariableDeclaration(ref.getName(), ref, this)) {
          // False passes on the processor's request to stop.
          return false;
        }
      }
    }
    return true;
  }

  @Override
  public String toString() {
    return "DjangoWithTag";
  }

  @Nullable
  @Override
  public PyType computeVariableType() {
    return getAsValueType();
  }

  @Nullable
  private PyType getAsValueType() {
    TypedReference typedRef = null;
    // Without an as expression no type is computed and null is returned.
    Jinja2AsExpressionImpl asExpression = PsiTreeUtil.findChildOfType(this, Jinja2AsExpressionImpl.class);
    if (asExpression != null) {
      // For "a.b as c" the preceding member expression's last child is the name b, and that name's
      // typed reference supplies the type.
      Jinja2MemberExpressionImpl expr = PsiTreeUtil.getPrevSiblingOfType(asExpression, Jinja2MemberExpressionImpl.class);
      if (expr != null) {
        PsiElement last = expr.getLastChild();
        if (last instanceof Jinja2MemberNameImpl) {
          typedRef = (TypedReference)ContainerUtil.find(last.getReferences(),
                                                        reference -> reference instanceof TypedReference);
        }
      }
      else {
        // When no member expression comes before the as expression, a plain variable reference, as
        // in "a as c", is used instead.
        Jinja2VariableReferenceImpl variableRef = PsiTreeUtil.getPrevSiblingOfType(asExpression, Jinja2VariableReferenceImpl.class);
        if (variableRef != null) {
          typedRef = (TypedReference)ContainerUtil.find(variableRef.getReferences(),
                                                        reference -> reference instanceof TypedReference);
        }
      }
      if (typedRef != null) {
        // Resolution uses the deep code-insight type evaluation context for the project.
        return typedRef.resolveType(TypeEvalContext.deepCodeInsight(getProject()));
      }
    }

    // Null is also returned when no reference on the chosen element is a TypedReference.
    return null;
  }
}
