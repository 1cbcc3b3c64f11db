// Stand-in for the IntelliJ Platform's InsertHandler: what completing an item inserts (here as text, there is no editor).
package com.intellij.codeInsight.completion;

import com.intellij.codeInsight.lookup.LookupElement;

public interface InsertHandler<T extends LookupElement> {
}
