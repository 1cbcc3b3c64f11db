// Stand-in for the IntelliJ Platform's PsiBasedFormattingModel: a file's formatting model holding its root block.
package com.intellij.psi.formatter;

import com.intellij.formatting.Block;
import com.intellij.formatting.FormattingModel;
import org.jetbrains.annotations.NotNull;

public class PsiBasedFormattingModel implements FormattingModel {
  private final Block myRootBlock;

  public PsiBasedFormattingModel(@NotNull Block rootBlock) {
    myRootBlock = rootBlock;
  }

  @Override
  public @NotNull Block getRootBlock() {
    return myRootBlock;
  }
}
