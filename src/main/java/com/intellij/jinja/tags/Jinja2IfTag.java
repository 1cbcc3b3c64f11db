/*
 * PSI node for an if tag; it only adds a debug name to the generic tag.
 */
package com.intellij.jinja.tags;

import com.intellij.lang.ASTNode;

import org.jetbrains.annotations.NotNull;

public class Jinja2IfTag extends Jinja2Tag {
  public Jinja2IfTag(@NotNull ASTNode astNode) {
    super(astNode);
  }

  @Override
  public String toString() {
    return "DjangoIfTag";
  }
}
