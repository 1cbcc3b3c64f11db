// Stand-in for the IntelliJ Platform's Commenter: a language's line and block comment delimiters.
package com.intellij.lang;

import org.jetbrains.annotations.Nullable;

public interface Commenter {
  @Nullable String getLineCommentPrefix();

  @Nullable String getBlockCommentPrefix();

  @Nullable String getBlockCommentSuffix();

  @Nullable String getCommentedBlockCommentPrefix();

  @Nullable String getCommentedBlockCommentSuffix();
}
