/*
 * PSI file root for a template. It is built from a view provider and one file element type, and it
 * reports whatever FileType it was given at construction rather than deriving one.
 */
package com.intellij.jinja.template.psi.impl;

import com.intellij.openapi.fileTypes.FileType;
import com.intellij.psi.FileViewProvider;
import com.intellij.psi.PsiElementVisitor;
import com.intellij.psi.impl.source.PsiFileImpl;
import com.intellij.psi.tree.IFileElementType;

import org.jetbrains.annotations.NotNull;

public class DjangoTemplateFileImpl extends PsiFileImpl {
    private final FileType myFileType;

    public DjangoTemplateFileImpl(@NotNull FileViewProvider fileViewProvider, IFileElementType fileElementType, FileType fileType) {
        // The same IFileElementType is passed twice, once as the file's element type and once as
        // its content element type.
        super(fileElementType, fileElementType, fileViewProvider);
        myFileType = fileType;
    }

    @Override
    public @NotNull FileType getFileType() {
        return myFileType;
    }

    @Override
    public void accept(@NotNull PsiElementVisitor visitor) {
        visitor.visitFile(this);
    }

    @Override
    public String toString() {
        return "DjangoTemplateFile:" + getName();
    }
}
