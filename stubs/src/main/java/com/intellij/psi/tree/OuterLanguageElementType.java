// Stand-in for the IntelliJ Platform's OuterLanguageElementType: the type of leaves that hold another language's text.
package com.intellij.psi.tree;

import com.intellij.lang.Language;
import org.jetbrains.annotations.NonNls;
import org.jetbrains.annotations.NotNull;

public class OuterLanguageElementType extends IElementType {
  public OuterLanguageElementType(@NotNull @NonNls String debugName, Language language) {
    super(debugName, language);
  }
}
