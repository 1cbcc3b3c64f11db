/*
 * PSI element for a load tag, covering the plain list form and the form with a from clause.
 * getLibraryMembers returns the library nodes: in the plain form these are every direct MEMBER
 * child, and in the from form only the member expression right after the from expression.
 * getLoadedNames walks backwards from the from expression to collect the names that precede it.
 * References are not built here but come from the providers registered for this element.
 */
package com.intellij.jinja.template.tags;

import com.intellij.jinja.psi.Jinja2TemplateVisitor;
import com.intellij.jinja.tags.Jinja2Tag;
import com.intellij.jinja.template.psi.Jinja2TemplateElementTypes;
import com.intellij.jinja.template.psi.impl.Jinja2FromExpressionImpl;
import com.intellij.jinja.template.psi.impl.Jinja2MemberExpressionImpl;
import com.intellij.jinja.template.psi.impl.Jinja2MemberNameImpl;
import com.intellij.lang.ASTNode;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiElementVisitor;
import com.intellij.psi.PsiReference;
import com.intellij.psi.PsiWhiteSpace;
import com.intellij.psi.impl.source.resolve.reference.ReferenceProvidersRegistry;
import com.intellij.psi.tree.TokenSet;
import com.intellij.psi.util.PsiTreeUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Grammar: {% load library1 library2 %}
 *          {% load name1 name2 from library %}
 */
public class Jinja2LoadTag extends Jinja2Tag {

  /**
   * Filter for picking direct AST children of MEMBER type in the plain form.
   */
  private static final TokenSet MEMBERS = TokenSet.create(Jinja2TemplateElementTypes.MEMBER);


  public Jinja2LoadTag(@NotNull ASTNode astNode) {
    super(astNode);
  }

  @Override
  public String toString() {
    return "DjangoLoadTag";
  }

  @Override
  public PsiReference @NotNull [] getReferences() {
    return ReferenceProvidersRegistry.getReferencesFromProviders(this);
  }

  public ASTNode[] getLibraryMembers() {
    // This searches all descendants, and the first from expression found decides which form is
    // assumed.
    Jinja2FromExpressionImpl fromExpression = PsiTreeUtil.findChildOfType(this, Jinja2FromExpressionImpl.class);

    if (fromExpression == null) {
      // For "{% load a b %}" this yields the MEMBER nodes for a and b.
      return getNode().getChildren(MEMBERS);
    } else {
      PsiElement el = fromExpression.getNextSibling();
      while (el instanceof PsiWhiteSpace) el = el.getNextSibling();

      if (el instanceof Jinja2MemberExpressionImpl) {
        return new ASTNode[] { el.getNode() };
      }
    }
    // The from form with no member expression after it yields an empty array.
    return ASTNode.EMPTY_ARRAY;
  }

  /**
   * Null means there is no from clause, which callers can tell apart from an empty list.
   */
  public @Nullable List<Jinja2MemberNameImpl> getLoadedNames() {
    Jinja2FromExpressionImpl fromExpression = PsiTreeUtil.findChildOfType(this, Jinja2FromExpressionImpl.class);
    List<Jinja2MemberNameImpl> elements = new ArrayList<>();
    if (fromExpression != null) {
      PsiElement el = fromExpression;
      while (true) {
        // For "{% load x y from lib %}" the walk collects y and then x, and the reverse at the end
        // restores x, y.
        el = el.getPrevSibling();
        while (el instanceof PsiWhiteSpace) el = el.getPrevSibling();

        if (el instanceof Jinja2MemberExpressionImpl) {
          // getChildOfType may give null here, and that null is added to the list as it is.
          Jinja2MemberNameImpl name = PsiTreeUtil.getChildOfType(el, Jinja2MemberNameImpl.class);
          elements.add(name);
        } else {
          // The walk stops at the first preceding sibling that is not a member expression,
          // including when there are no siblings left (null).
          break;
        }
      }
    } else {
      return null;
    }
    Collections.reverse(elements);
    return elements;
  }

  @Override
  public void accept(@NotNull PsiElementVisitor visitor) {
    if (visitor instanceof Jinja2TemplateVisitor) {
      ((Jinja2TemplateVisitor)visitor).visitLoadTag(this);
    }
    else {
      visitor.visitElement(this);
    }
  }
}
