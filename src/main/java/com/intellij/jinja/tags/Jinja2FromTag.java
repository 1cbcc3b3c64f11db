package com.intellij.jinja.tags;

import com.intellij.lang.ASTNode;

import org.jetbrains.annotations.NotNull;

/**
 * Grammar: {% from "template" import name, name as alias with context %}
 */
public class Jinja2FromTag extends Jinja2ImportTagBase {
  public Jinja2FromTag(@NotNull ASTNode astNode) {
    super(astNode);
  }

  @Override
  public String toString() {
    // Behaviour comes from Jinja2ImportTagBase; this class only sets the PSI dump name.
    return "Jinja2FromTag";
  }
}
