/*
 * Recursive template visitor that walks a file's whole PSI tree. At each extends tag it resolves
 * the parent template and walks that file too, following the inheritance chain upward. Subclasses
 * override the visit callbacks to gather data, and they can override done to stop following
 * parents early. myVisitedFiles remembers each parent file already walked, so templates that
 * extend each other do not recurse forever.
 */
package com.intellij.jinja.template.psi.impl;

import com.intellij.jinja.psi.Jinja2StringLiteral;
import com.intellij.jinja.psi.Jinja2TemplateVisitor;
import com.intellij.jinja.template.DjangoTemplateLanguage;
import com.intellij.jinja.template.tags.Jinja2IncludeExtendsTag;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;
import com.intellij.psi.PsiRecursiveVisitor;
import com.intellij.psi.PsiReference;

import java.util.HashSet;
import java.util.Set;

import org.jetbrains.annotations.NotNull;

public abstract class DjangoTemplateHierarchyVisitor extends Jinja2TemplateVisitor implements PsiRecursiveVisitor {
    /**
     * Only files reached through an extends tag are added here; the file first passed to visitFile
     * is not.
     */
    protected Set<PsiFile> myVisitedFiles = new HashSet<>();

    @Override
    public void visitElement(@NotNull PsiElement element) {
        element.acceptChildren(this);
    }

    @Override
    public void visitFile(@NotNull PsiFile file) {
        // The incoming file is replaced with what DjangoTemplateLanguage.getDjangoTemplateFile
        // returns for it, and the children of that file are what get walked.
        file = DjangoTemplateLanguage.getDjangoTemplateFile(file);

        file.acceptChildren(this);
    }

    @Override
    public void visitIncludeExtendsTag(Jinja2IncludeExtendsTag includeExtendsTag) {
        // The base visitor's handling of the tag runs first, before any parent template is
        // resolved or walked.
        super.visitIncludeExtendsTag(includeExtendsTag);

        // Checked after the base callback, so a subclass that already has what it needs stops
        // before the parent file is resolved.
        if (done()) {
            return;
        }

        if (includeExtendsTag.isExtendsTag()) {
            Jinja2StringLiteral literal = includeExtendsTag.getFileReferenceLiteral();
            if (literal == null) {
                return;
            }
            final PsiReference[] psiReferences = literal.getReferences();
            // Only the last of the literal's references is resolved, and only a PsiFile result is
            // followed; an empty array or any other resolved element ends this step.
            if (psiReferences.length > 0) {
                final PsiElement element = psiReferences[psiReferences.length - 1].resolve();
                if (element instanceof PsiFile file) {
                    // The file is marked before it is accepted, so if the parent extends back to a
                    // file already in the set, that file is not walked again.
                    if (!myVisitedFiles.contains(element)) {
                        myVisitedFiles.add(file);
                        file.accept(this);
                    }
                }
            }
        }
    }

    protected boolean done() {
        return false;
    }

}
