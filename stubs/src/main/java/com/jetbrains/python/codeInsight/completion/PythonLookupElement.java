// Stand-in for the Python plugin's PythonLookupElement: a completion item with a lookup string.
package com.jetbrains.python.codeInsight.completion;

import com.intellij.codeInsight.lookup.LookupElement;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import javax.swing.Icon;

public class PythonLookupElement extends LookupElement {
  private final String myLookupString;

  public PythonLookupElement(@NotNull String lookupString, boolean bold, @Nullable Icon icon) {
    myLookupString = lookupString;
  }

  public @NotNull String getLookupString() {
    return myLookupString;
  }
}
