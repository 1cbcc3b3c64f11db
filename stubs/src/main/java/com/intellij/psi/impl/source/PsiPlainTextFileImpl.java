// Stand-in for the IntelliJ Platform's PsiPlainTextFileImpl: the PSI of a file without a parser (one text leaf).
package com.intellij.psi.impl.source;

import com.intellij.openapi.fileTypes.PlainTextLanguage;
import com.intellij.psi.FileViewProvider;
import com.intellij.psi.impl.source.tree.FileElement;
import com.intellij.psi.impl.source.tree.LeafPsiElement;
import com.intellij.psi.tree.IElementType;
import com.intellij.psi.tree.IFileElementType;
import org.jetbrains.annotations.NotNull;

/**
 * Builds a file tree with one text leaf holding the whole content, or with no children when the
 * content is empty.
 */
public class PsiPlainTextFileImpl extends PsiFileImpl {
  public static final IFileElementType PLAIN_TEXT_FILE = new IFileElementType("PLAIN_TEXT_FILE", PlainTextLanguage.INSTANCE);
  public static final IElementType PLAIN_TEXT = new IElementType("PLAIN_TEXT", PlainTextLanguage.INSTANCE);

  public PsiPlainTextFileImpl(@NotNull FileViewProvider viewProvider) {
    super(PLAIN_TEXT_FILE, PLAIN_TEXT_FILE, viewProvider);
  }

  @Override
  protected @NotNull FileElement createTreeElement() {
    FileElement fileElement = new FileElement(PLAIN_TEXT_FILE, this);
    CharSequence text = getViewProvider().getContents();
    if (text.length() > 0) fileElement.rawAddChild(new LeafPsiElement(PLAIN_TEXT, text));
    return fileElement;
  }
}
