/*
 * PSI node for a set tag; its declaring behavior is inherited.
 */
package com.intellij.jinja.tags;

import com.intellij.jinja.template.tags.VariableDeclaringTagBase;
import com.intellij.lang.ASTNode;

public class Jinja2SetTag extends VariableDeclaringTagBase {
  public Jinja2SetTag(ASTNode astNode) {
    super(astNode);
  }

  @Override
  public String toString() {
    return "Jinja2SetTag";
  }
}
