// Stand-in for the IntelliJ Platform's InsertHandler: what completing an item inserts (here as text, there is no editor).
package com.intellij.codeInsight.completion;

import com.intellij.codeInsight.lookup.LookupElement;
import org.jetbrains.annotations.NotNull;

public interface InsertHandler<T extends LookupElement> {
  /** The text inserted for the item: its lookup string and whatever the handler adds. */
  @NotNull String handleInsert(@NotNull T item);
}
