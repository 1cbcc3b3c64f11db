// Stand-in for the IntelliJ Platform's IElementType: a token or node type, compared by identity, owned by a language.
package com.intellij.psi.tree;

import com.intellij.lang.Language;
import org.jetbrains.annotations.NonNls;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class IElementType {
  public static final IElementType[] EMPTY_ARRAY = new IElementType[0];

  private final String myDebugName;
  private final Language myLanguage;

  /**
   * Unlike the platform, no type is registered or indexed here.
   */
  public IElementType(@NotNull @NonNls String debugName, @Nullable Language language) {
    myDebugName = debugName;
    myLanguage = language == null ? Language.ANY : language;
  }

  public @NotNull Language getLanguage() {
    return myLanguage;
  }

  @Override
  public String toString() {
    return myDebugName;
  }
}
