// Stand-in for the IntelliJ Platform's LookupElementBuilder: an immutable completion variant built fluently.
package com.intellij.codeInsight.lookup;

import com.intellij.codeInsight.completion.InsertHandler;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import javax.swing.Icon;

public final class LookupElementBuilder extends LookupElement {
  private final Object myObject;
  private final String myLookupString;

  private LookupElementBuilder(Object object, String lookupString) {
    myObject = object;
    myLookupString = lookupString;
  }

  public static @NotNull LookupElementBuilder create(@NotNull String lookupString) {
    return new LookupElementBuilder(lookupString, lookupString);
  }

  public static @NotNull LookupElementBuilder create(@NotNull Object lookupObject, @NotNull String lookupString) {
    return new LookupElementBuilder(lookupObject, lookupString);
  }

  /**
   * Here withIcon and withInsertHandler drop their argument; the platform's builder returns a copy
   * that keeps the icon or handler.
   */
  public @NotNull LookupElementBuilder withIcon(@Nullable Icon icon) {
    return new LookupElementBuilder(myObject, myLookupString);
  }

  public @NotNull LookupElementBuilder withInsertHandler(@Nullable InsertHandler<LookupElement> insertHandler) {
    return new LookupElementBuilder(myObject, myLookupString);
  }

  @Override
  public @NotNull String getLookupString() {
    return myLookupString;
  }

  @Override
  public @NotNull Object getObject() {
    return myObject;
  }
}
