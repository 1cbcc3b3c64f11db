/*
 * Django element type subtype that only forwards the debug name and adds no behaviour.
 */
package com.intellij.jinja.template.psi;

import org.jetbrains.annotations.NonNls;
import org.jetbrains.annotations.NotNull;

public class DjangoOuterElementType extends DjangoElementType {
  public DjangoOuterElementType(@NotNull @NonNls String debugName) {
    super(debugName);
  }
}
