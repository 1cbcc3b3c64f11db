// Stand-in for the IntelliJ Platform's AnnotationBuilder: configures one annotation and records it on create().
package com.intellij.lang.annotation;

import com.intellij.openapi.editor.colors.TextAttributesKey;
import org.jetbrains.annotations.NotNull;

public interface AnnotationBuilder {
  @NotNull AnnotationBuilder textAttributes(@NotNull TextAttributesKey key);

  void create();
}
