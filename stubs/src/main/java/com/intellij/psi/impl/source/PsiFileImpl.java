// Stand-in for the IntelliJ Platform's PsiFileImpl: a PSI file that parses its view provider's text lazily with the
// parser definition of its language (or builds template data through a TemplateDataElementType content type).
package com.intellij.psi.impl.source;

import com.intellij.lang.ASTNode;
import com.intellij.lang.Language;
import com.intellij.lang.LanguageParserDefinitions;
import com.intellij.lang.ParserDefinition;
import com.intellij.lang.impl.PsiBuilderImpl;
import com.intellij.openapi.fileTypes.FileType;
import com.intellij.openapi.fileTypes.LanguageFileType;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.TextRange;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.*;
import com.intellij.psi.impl.source.tree.CompositeElement;
import com.intellij.psi.impl.source.tree.FileElement;
import com.intellij.psi.templateLanguages.TemplateDataElementType;
import com.intellij.psi.tree.IElementType;
import com.intellij.testFramework.LightVirtualFile;
import com.intellij.util.IncorrectOperationException;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class PsiFileImpl implements PsiFile {
  private final IElementType myElementType;
  private IElementType myContentElementType;
  private final FileViewProvider myViewProvider;
  private FileElement myTreeElement;

  protected PsiFileImpl(@NotNull IElementType elementType, IElementType contentElementType, @NotNull FileViewProvider provider) {
    myElementType = elementType;
    myContentElementType = contentElementType != null ? contentElementType : elementType;
    myViewProvider = provider;
  }

  /** Sets the element type the content is parsed as (resets the tree). */
  public synchronized void setContentElementType(@NotNull IElementType contentElementType) {
    myContentElementType = contentElementType;
    myTreeElement = null;
  }

  public @NotNull IElementType getContentElementType() {
    return myContentElementType;
  }

  @Override
  public @NotNull FileViewProvider getViewProvider() {
    return myViewProvider;
  }

  public PsiManager getManager() {
    return myViewProvider.getManager();
  }

  @Override
  public @NotNull Project getProject() {
    return getManager().getProject();
  }

  @Override
  public VirtualFile getVirtualFile() {
    return myViewProvider.getVirtualFile();
  }

  @Override
  public @NotNull String getName() {
    return getVirtualFile().getName();
  }

  @Override
  public PsiElement setName(@NotNull String name) throws IncorrectOperationException {
    // Renaming always fails in this stub, while the platform's PsiFileImpl renames the underlying
    // virtual file.
    throw new IncorrectOperationException("Renaming files is not supported");
  }

  /** The language of the file element type given to the constructor. */
  @Override
  public @NotNull Language getLanguage() {
    return myElementType.getLanguage();
  }

  @Override
  public @NotNull FileType getFileType() {
    LanguageFileType type = getLanguage().getAssociatedFileType();
    return type != null ? type : getVirtualFile().getFileType();
  }

  /** The file this one is a copy of (a LightVirtualFile's original), else this file. */
  @Override
  public @NotNull PsiFile getOriginalFile() {
    // The original is found only through a LightVirtualFile here, whereas the platform's
    // PsiFileImpl keeps the original that was set when the copy was made.
    PsiFile original = getVirtualFile() instanceof LightVirtualFile light && light.getOriginalFile() != null
                       ? getManager().findFile(light.getOriginalFile()) : null;
    return original != null ? original : this;
  }

  @Override
  public long getModificationStamp() {
    return getVirtualFile().getModificationStamp() + (myTreeElement == null ? 0 : myTreeElement.getModificationCount());
  }

  public @Nullable PsiDirectory getContainingDirectory() {
    VirtualFile parent = getVirtualFile().getParent();
    return parent == null ? null : getManager().findDirectory(parent);
  }

  @Override
  public PsiDirectory getParent() {
    return getContainingDirectory();
  }

  @Override
  public PsiFile getContainingFile() {
    return this;
  }

  @Override
  public synchronized @NotNull FileElement getNode() {
    if (myTreeElement == null) myTreeElement = createTreeElement();
    return myTreeElement;
  }

  /** Parses the view provider's text with the parser definition of this file's language. */
  protected @NotNull FileElement createTreeElement() {
    Project project = getProject();
    CharSequence text = myViewProvider.getContents();
    ParserDefinition definition = LanguageParserDefinitions.INSTANCE.forLanguage(getLanguage());
    if (definition == null) throw new IllegalStateException("No parser definition for " + getLanguage());
    ASTNode root;
    if (myContentElementType instanceof TemplateDataElementType dataType) {
      root = dataType.parseContents(this, definition);
    }
    else {
      PsiBuilderImpl builder = new PsiBuilderImpl(definition, definition.createLexer(project), text);
      root = definition.createParser(project).parse(myContentElementType, builder);
    }
    FileElement fileElement = new FileElement(myContentElementType, this);
    fileElement.adoptChildren((CompositeElement)root);
    return fileElement;
  }

  @Override
  public TextRange getTextRange() {
    return new TextRange(0, getTextLength());
  }

  @Override
  public int getStartOffsetInParent() {
    return 0;
  }

  @Override
  public int getTextOffset() {
    return 0;
  }

  @Override
  public void accept(@NotNull PsiElementVisitor visitor) {
    visitor.visitFile(this);
  }

  @Override
  public String toString() {
    return getClass().getSimpleName() + ":" + getName();
  }
}
