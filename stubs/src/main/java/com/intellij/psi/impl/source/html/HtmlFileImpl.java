// Stand-in for the IntelliJ Platform's HtmlFileImpl: the PSI file of HTML (also the template-data file of a template).
package com.intellij.psi.impl.source.html;

import com.intellij.ide.highlighter.HtmlFileType;
import com.intellij.openapi.fileTypes.FileType;
import com.intellij.psi.FileViewProvider;
import com.intellij.psi.PsiElementVisitor;
import com.intellij.psi.impl.source.PsiFileImpl;
import com.intellij.psi.xml.XmlElementType;
import org.jetbrains.annotations.NotNull;

public class HtmlFileImpl extends PsiFileImpl {
  public HtmlFileImpl(@NotNull FileViewProvider viewProvider) {
    super(XmlElementType.HTML_FILE, XmlElementType.HTML_FILE, viewProvider);
  }

  @Override
  public @NotNull FileType getFileType() {
    return HtmlFileType.INSTANCE;
  }

  @Override
  public void accept(@NotNull PsiElementVisitor visitor) {
    visitor.visitFile(this);
  }

  @Override
  public String toString() {
    return "HtmlFile:" + getName();
  }
}
