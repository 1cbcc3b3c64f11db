// Stand-in for the IntelliJ Platform's FormattingModelBuilder: builds the formatting model of a language.
package com.intellij.formatting;

import org.jetbrains.annotations.NotNull;

public interface FormattingModelBuilder {
  @NotNull FormattingModel createModel(@NotNull FormattingContext formattingContext);
}
