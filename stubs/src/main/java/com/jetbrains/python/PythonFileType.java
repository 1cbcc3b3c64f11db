// Stand-in for the Python plugin's PythonFileType: the file type of .py files.
package com.jetbrains.python;

import com.intellij.openapi.fileTypes.LanguageFileType;
import org.jetbrains.annotations.NotNull;

import javax.swing.Icon;

public final class PythonFileType extends LanguageFileType {
  public static final PythonFileType INSTANCE = new PythonFileType();

  private PythonFileType() {
    super(PythonLanguage.INSTANCE);
  }

  @Override
  public @NotNull String getName() {
    return "Python";
  }

  @Override
  public @NotNull String getDescription() {
    return "Python";
  }

  @Override
  public @NotNull String getDefaultExtension() {
    return "py";
  }

  @Override
  public Icon getIcon() {
    // No icon here; the plugin's Python file type returns its file icon.
    return null;
  }
}
