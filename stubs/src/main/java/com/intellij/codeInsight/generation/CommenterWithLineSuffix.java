// Stand-in for the IntelliJ Platform's CommenterWithLineSuffix: a commenter whose line comments also need a suffix (EP lang.commenter).
package com.intellij.codeInsight.generation;

import com.intellij.lang.Commenter;
import org.jetbrains.annotations.NotNull;

public interface CommenterWithLineSuffix extends Commenter {
  @NotNull String getLineCommentSuffix();
}
