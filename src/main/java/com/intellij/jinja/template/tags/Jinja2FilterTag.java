/*
 * PSI element for a filter tag that adds only its debug name to the base tag behaviour.
 */
package com.intellij.jinja.template.tags;

import com.intellij.jinja.tags.Jinja2Tag;
import com.intellij.lang.ASTNode;

import org.jetbrains.annotations.NotNull;

public class Jinja2FilterTag extends Jinja2Tag {
  public Jinja2FilterTag(@NotNull ASTNode astNode) {
    super(astNode);
  }

  @Override
  public String toString() {
    return "DjangoFilterTag";
  }
}
