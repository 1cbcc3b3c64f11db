// Stand-in for the IntelliJ Platform's FormattingModel: holds the root block (there is no formatter engine here).
package com.intellij.formatting;

import org.jetbrains.annotations.NotNull;

public interface FormattingModel {
  @NotNull Block getRootBlock();
}
