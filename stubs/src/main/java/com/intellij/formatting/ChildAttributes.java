// Stand-in for the IntelliJ Platform's ChildAttributes: indent and alignment of a child added at some index.
package com.intellij.formatting;

import org.jetbrains.annotations.Nullable;

public class ChildAttributes {
  private final Alignment myAlignment;

  public ChildAttributes(@Nullable Indent childIndent, @Nullable Alignment alignment) {
    myAlignment = alignment;
  }

  public @Nullable Alignment getAlignment() {
    return myAlignment;
  }
}
