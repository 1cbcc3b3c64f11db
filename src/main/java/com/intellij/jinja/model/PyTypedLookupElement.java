/*
 * A Python completion entry that also carries an optional inferred type and an optional target PSI
 * element. getObject reports the target when one was given and otherwise the entry itself, so
 * lookups without a target still have a non-null object.
 */
package com.intellij.jinja.model;

import com.intellij.psi.PsiElement;
import com.jetbrains.python.codeInsight.completion.PythonLookupElement;
import com.jetbrains.python.psi.types.PyType;

import javax.swing.Icon;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class PyTypedLookupElement extends PythonLookupElement {

  @Nullable
  private final PyType myType;

  @Nullable
  private final PsiElement myElement;

  public PyTypedLookupElement(@NotNull String lookupString, @Nullable Icon icon, @Nullable PyType type, @Nullable PsiElement target) {
    super(lookupString, false, icon);
    myType = type;
    myElement = target;
  }

  @Override
  public @NotNull Object getObject() {
    return myElement != null ? myElement : this;
  }

  @Nullable
  public PyType getType() {
    return myType;
  }
}
