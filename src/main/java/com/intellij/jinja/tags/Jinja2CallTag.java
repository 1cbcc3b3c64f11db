/*
 * PSI element of a call tag with its endcall; it shows as Jinja2CallTag in tree dumps.
 */
package com.intellij.jinja.tags;

import com.intellij.lang.ASTNode;

import org.jetbrains.annotations.NotNull;

/**
 * Grammar: {% call(parameters) macro(arguments) %}
 *          {% endcall %}
 */
public class Jinja2CallTag extends Jinja2Tag {
  public Jinja2CallTag(@NotNull ASTNode astNode) {
    super(astNode);
  }

  @Override
  public String toString() {
    return "Jinja2CallTag";
  }
}
