// Stand-in for the IntelliJ Platform's AnnotationHolder: receives the annotations of the element being annotated.
package com.intellij.lang.annotation;

import org.jetbrains.annotations.NotNull;

public interface AnnotationHolder {
  /** An annotation without a message on the current element; finish it with {@link AnnotationBuilder#create()}. */
  @NotNull AnnotationBuilder newSilentAnnotation(@NotNull HighlightSeverity severity);
}
