package com.intellij.jinja.template.tags;

import com.intellij.lang.ASTNode;

import org.jetbrains.annotations.NotNull;

/**
 * Declare variables from the context of a Tag.
 */
public class Jinja2CycleTag extends VariableDeclaringTagBase {
  /**
   * Variable declarations come from VariableDeclaringTagBase; this class adds only the debug name.
   */
  public Jinja2CycleTag(@NotNull ASTNode astNode) {
    super(astNode);
  }

  @Override
  public String toString() {
    return "DjangoCycleTag";
  }
}
