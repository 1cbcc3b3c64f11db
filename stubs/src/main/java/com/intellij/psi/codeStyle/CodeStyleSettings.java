// Stand-in for the IntelliJ Platform's CodeStyleSettings: default settings with one set of indent options for every file type.
package com.intellij.psi.codeStyle;

import com.intellij.openapi.fileTypes.FileType;
import org.jetbrains.annotations.Nullable;

public class CodeStyleSettings {
  public int HTML_KEEP_BLANK_LINES = 2;
  public int HTML_TEXT_WRAP = CommonCodeStyleSettings.WRAP_AS_NEEDED;
  private final CommonCodeStyleSettings.IndentOptions myIndentOptions = new CommonCodeStyleSettings.IndentOptions();

  public CommonCodeStyleSettings.IndentOptions getIndentOptions(@Nullable FileType fileType) {
    return myIndentOptions;
  }
}
