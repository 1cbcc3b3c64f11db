// Stand-in for the IntelliJ Platform's CommonCodeStyleSettings: wrap constants and the indent options.
package com.intellij.psi.codeStyle;

public class CommonCodeStyleSettings {
  public static final int DO_NOT_WRAP = 0;
  public static final int WRAP_AS_NEEDED = 1;
  public static final int WRAP_ALWAYS = 2;

  public static class IndentOptions {
  }
}
