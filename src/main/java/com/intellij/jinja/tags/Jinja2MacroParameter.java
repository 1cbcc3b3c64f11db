/*
 * PSI node for one macro parameter. It exposes its name element and shows the platform parameter
 * icon.
 */
package com.intellij.jinja.tags;

import com.intellij.jinja.psi.Jinja2ElementImpl;
import com.intellij.jinja.psi.Jinja2NamedExpressionImpl;
import com.intellij.lang.ASTNode;
import com.intellij.psi.util.PsiTreeUtil;
import com.intellij.ui.IconManager;
import com.intellij.ui.PlatformIcons;

import javax.swing.Icon;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class Jinja2MacroParameter extends Jinja2ElementImpl {
  public Jinja2MacroParameter(@NotNull ASTNode astNode) {
    super(astNode);
  }

  @Nullable
  public Jinja2NamedExpressionImpl getNameElement() {
    // Only a direct child is returned; null when the parameter has no name expression.
    return PsiTreeUtil.getChildOfType(this, Jinja2NamedExpressionImpl.class);
  }

  public Icon getIcon(int flags) {
    return IconManager.getInstance().getPlatformIcon(PlatformIcons.Parameter);
  }
}
