// Stand-in for the IntelliJ Platform's PsiBasedFormattingModel: a file's formatting model holding its root block.
package com.intellij.psi.formatter;

import com.intellij.formatting.Block;
import com.intellij.formatting.FormattingModel;
import com.intellij.psi.PsiFile;
import com.intellij.psi.codeStyle.CodeStyleSettings;
import org.jetbrains.annotations.NotNull;

public class PsiBasedFormattingModel implements FormattingModel {
  private final PsiFile myFile;
  private final Block myRootBlock;
  private final CodeStyleSettings mySettings;

  public PsiBasedFormattingModel(PsiFile file, @NotNull Block rootBlock, CodeStyleSettings settings) {
    myFile = file;
    myRootBlock = rootBlock;
    mySettings = settings;
  }

  @Override
  public @NotNull Block getRootBlock() {
    return myRootBlock;
  }

  public PsiFile getFile() {
    return myFile;
  }

  public CodeStyleSettings getSettings() {
    return mySettings;
  }
}
