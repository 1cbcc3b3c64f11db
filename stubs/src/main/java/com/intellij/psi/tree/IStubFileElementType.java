// Stand-in for the IntelliJ Platform's IStubFileElementType: a file element type (no stubs are built here).
package com.intellij.psi.tree;

import com.intellij.lang.Language;
import org.jetbrains.annotations.NonNls;
import org.jetbrains.annotations.NotNull;

public class IStubFileElementType extends IFileElementType {
  public IStubFileElementType(@NotNull @NonNls String debugName, Language language) {
    super(debugName, language);
  }
}
