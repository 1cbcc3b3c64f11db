// Stand-in for the IntelliJ Platform's LookupElementBuilder: an immutable completion variant built fluently.
package com.intellij.codeInsight.lookup;

import com.intellij.codeInsight.completion.InsertHandler;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import javax.swing.Icon;

public final class LookupElementBuilder extends LookupElement {
  private final Object myObject;
  private final String myLookupString;
  private final Icon myIcon;
  private final InsertHandler<LookupElement> myInsertHandler;

  private LookupElementBuilder(Object object, String lookupString, Icon icon, InsertHandler<LookupElement> insertHandler) {
    myObject = object;
    myLookupString = lookupString;
    myIcon = icon;
    myInsertHandler = insertHandler;
  }

  public static @NotNull LookupElementBuilder create(@NotNull String lookupString) {
    return new LookupElementBuilder(lookupString, lookupString, null, null);
  }

  public static @NotNull LookupElementBuilder create(@NotNull Object lookupObject, @NotNull String lookupString) {
    return new LookupElementBuilder(lookupObject, lookupString, null, null);
  }

  public @NotNull LookupElementBuilder withIcon(@Nullable Icon icon) {
    return new LookupElementBuilder(myObject, myLookupString, icon, myInsertHandler);
  }

  public @NotNull LookupElementBuilder withInsertHandler(@Nullable InsertHandler<LookupElement> insertHandler) {
    return new LookupElementBuilder(myObject, myLookupString, myIcon, insertHandler);
  }

  @Override
  public @NotNull String getLookupString() {
    return myLookupString;
  }

  @Override
  public @NotNull Object getObject() {
    return myObject;
  }

  public @Nullable Icon getIcon() {
    return myIcon;
  }

  public @Nullable InsertHandler<LookupElement> getInsertHandler() {
    return myInsertHandler;
  }
}
