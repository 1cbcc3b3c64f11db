// Stand-in for the IntelliJ Platform's FileElement: the root AST node of a file; its PSI is the file.
package com.intellij.psi.impl.source.tree;

import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;
import com.intellij.psi.tree.IElementType;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class FileElement extends CompositeElement {
  private final PsiFile myFile;
  private long myModificationCount;

  public FileElement(@NotNull IElementType type, @Nullable PsiFile file) {
    super(type);
    myFile = file;
  }

  @Override
  public PsiElement getPsi() {
    return myFile;
  }

  public long getModificationCount() {
    return myModificationCount;
  }

  @Override
  void clearCaches() {
    super.clearCaches();
    myModificationCount++;
  }

  @Override
  protected @NotNull CompositeElement createCopyShell() {
    return new FileElement(getElementType(), null);
  }
}
