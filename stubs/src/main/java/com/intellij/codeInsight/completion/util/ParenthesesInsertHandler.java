// Stand-in for the IntelliJ Platform's ParenthesesInsertHandler: inserts "()" after the completed item.
package com.intellij.codeInsight.completion.util;

import com.intellij.codeInsight.completion.InsertHandler;
import com.intellij.codeInsight.lookup.LookupElement;

public final class ParenthesesInsertHandler<T extends LookupElement> implements InsertHandler<T> {
  public static final ParenthesesInsertHandler<LookupElement> WITH_PARAMETERS = new ParenthesesInsertHandler<>();

  private ParenthesesInsertHandler() {
  }
}
