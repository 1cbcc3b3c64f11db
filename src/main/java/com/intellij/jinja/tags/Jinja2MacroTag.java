/*
 * Models a macro definition tag. Its name comes from the first direct named-expression child, and
 * its parameters are the direct parameter children in source order. Inside the macro it declares
 * those parameters, and outside it declares the macro name itself.
 */
package com.intellij.jinja.tags;

import com.intellij.jinja.psi.Jinja2NamedExpressionImpl;
import com.intellij.jinja.template.psi.VariableDeclarationProcessor;
import com.intellij.jinja.template.psi.VariableDeclaringTag;
import com.intellij.lang.ASTNode;
import com.intellij.psi.PsiElement;
import com.intellij.psi.util.PsiTreeUtil;
import com.intellij.ui.IconManager;
import com.intellij.ui.PlatformIcons;
import com.jetbrains.python.psi.types.PyType;

import java.util.ArrayList;
import java.util.List;

import javax.swing.Icon;

import org.jetbrains.annotations.Nullable;

public class Jinja2MacroTag extends Jinja2Tag implements VariableDeclaringTag {
  public Jinja2MacroTag(ASTNode astNode) {
    super(astNode);
  }

  public String getName() {
    Jinja2NamedExpressionImpl nameElement = getNameElement();
    // Null when the macro has no name element.
    return nameElement != null ? nameElement.getName() : null;
  }

  public List<Jinja2MacroParameter> getParameters() {
    List<Jinja2MacroParameter> result = new ArrayList<>();
    // Only direct children are collected, so parameters wrapped in other nodes are not found.
    for (PsiElement child : getChildren()) {
      if (child instanceof Jinja2MacroParameter) {
        result.add((Jinja2MacroParameter) child);
      }
    }
    return result;
  }

  @Nullable
  public Jinja2NamedExpressionImpl getNameElement() {
    return PsiTreeUtil.getChildOfType(this, Jinja2NamedExpressionImpl.class);
  }

  @Override
  public boolean processVariableDeclarations(VariableDeclarationProcessor processor, boolean insideTag) {
    // Inside the tag, each named parameter is declared with the parameter node as its element;
    // unnamed parameters are skipped, and a false from the processor stops at once.
    if (insideTag) {
      for (Jinja2MacroParameter parameter : getParameters()) {
        final Jinja2NamedExpressionImpl nameElement = parameter.getNameElement();
        if (nameElement != null) {
          if (!processor.processVariableDeclaration(nameElement.getName(), parameter, this)) {
            return false;
          }
        }
      }
    }
    else {
      // Outside the tag, only the macro name is visible, declared with the tag itself as the
      // element.
      final Jinja2NamedExpressionImpl macroNameElement = getNameElement();
      if (macroNameElement != null) {
        if (!processor.processVariableDeclaration(macroNameElement.getName(), this, this)) {
          return false;
        }
      }
    }
    return true;
  }

  public PyType computeVariableType() {
    // Macros report no type for the declared name.
    return null;
  }

  public Icon getIcon(int flags) {
    return IconManager.getInstance().getPlatformIcon(PlatformIcons.Method);
  }

  @Override
  public String toString() {
    return "Jinja2MacroTag";
  }
}
