// Stand-in for the IntelliJ Platform's FileReference: one path segment, resolving to the file or folder the path so far names.
package com.intellij.psi.impl.source.resolve.reference.impl.providers;

import com.intellij.codeInsight.lookup.LookupElementBuilder;
import com.intellij.openapi.util.TextRange;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.PsiDirectory;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;
import com.intellij.psi.PsiFileFactory;
import com.intellij.psi.PsiFileSystemItem;
import com.intellij.psi.PsiManager;
import com.intellij.psi.PsiReference;
import com.intellij.util.IncorrectOperationException;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class FileReference implements PsiReference {
  private final FileReferenceSet mySet;
  private final TextRange myRange;
  private final int myIndex;
  private final String myText;

  public FileReference(@NotNull FileReferenceSet set, @NotNull TextRange range, int index, @NotNull String text) {
    mySet = set;
    myRange = range;
    myIndex = index;
    myText = text;
  }

  public @NotNull String getText() {
    return myText;
  }

  @Override
  public @NotNull PsiElement getElement() {
    return mySet.getElement();
  }

  @Override
  public @NotNull TextRange getRangeInElement() {
    return myRange;
  }

  @Override
  public @Nullable PsiFileSystemItem resolve() {
    VirtualFile file = mySet.findFile(myIndex);
    return file == null ? null : toPsi(file);
  }

  private @Nullable PsiFileSystemItem toPsi(VirtualFile file) {
    PsiManager manager = PsiManager.getInstance(getElement().getProject());
    return file.isDirectory() ? manager.findDirectory(file) : manager.findFile(file);
  }

  /** Lookup elements for the files and folders of the folder the previous segments name. */
  @Override
  public Object @NotNull [] getVariants() {
    List<Object> result = new ArrayList<>();
    Set<String> names = new HashSet<>();
    for (VirtualFile folder : mySet.findFolders(myIndex)) {
      VirtualFile[] children = folder.getChildren().clone();
      Arrays.sort(children, Comparator.comparing(VirtualFile::getName));
      for (VirtualFile child : children) {
        PsiFileSystemItem item = child.getName().startsWith(".") || !names.add(child.getName()) ? null : toPsi(child);
        if (item != null) result.add(LookupElementBuilder.create(item, child.getName()));
      }
    }
    return result.toArray();
  }

  @Override
  public @NotNull String getCanonicalText() {
    return myText;
  }

  /** Re-parses the containing file with the segment replaced and puts the new element in place of the old one. */
  @Override
  public PsiElement handleElementRename(@NotNull String newElementName) {
    // The platform's FileReference renames through the element's ElementManipulator over this
    // range; this one re-parses the whole file and swaps in the new element instead.
    PsiElement element = getElement();
    PsiFile file = element.getContainingFile();
    int elementStart = element.getTextRange().getStartOffset();
    String text = file.getText();
    String newText = text.substring(0, elementStart + myRange.getStartOffset()) + newElementName
                     + text.substring(elementStart + myRange.getEndOffset());
    PsiFile copy = PsiFileFactory.getInstance(element.getProject()).createFileFromText(file.getName(), file.getLanguage(), newText);
    for (PsiElement e = copy.findElementAt(elementStart); e != null && e != copy; e = e.getParent()) {
      if (e.getClass() == element.getClass() && e.getTextRange().getStartOffset() == elementStart) {
        return element.replace(e);
      }
    }
    throw new IncorrectOperationException();
  }

  @Override
  public PsiElement bindToElement(@NotNull PsiElement element) {
    if (element instanceof PsiFile file) return handleElementRename(file.getName());
    if (element instanceof PsiDirectory directory) return handleElementRename(directory.getName());
    throw new IncorrectOperationException();
  }

  @Override
  public boolean isReferenceTo(@NotNull PsiElement element) {
    PsiFileSystemItem target = resolve();
    if (target == null) return false;
    if (target == element) return true;
    if (target instanceof PsiFile file && element instanceof PsiFile other) return file.getViewProvider() == other.getViewProvider();
    return target instanceof PsiDirectory dir && element instanceof PsiDirectory other && dir.getVirtualFile().equals(other.getVirtualFile());
  }

  @Override
  public boolean isSoft() {
    // Fixed false here, where the platform's FileReference takes its softness from its
    // FileReferenceSet.
    return false;
  }

  @Override
  public String toString() {
    return "FileReference(" + myText + ")";
  }
}
