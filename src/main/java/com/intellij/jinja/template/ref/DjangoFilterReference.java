/*
 * Links a filter name to its definition in the tag library for the element's context. Completion
 * lists the filter lookup elements for the containing file, and renaming replaces the filter-name
 * node with a generated one.
 */
package com.intellij.jinja.template.ref;

import com.intellij.jinja.model.TagLibrary;
import com.intellij.jinja.model.TemplateLanguageTagLibrary;
import com.intellij.jinja.ref.Jinja2Reference;
import com.intellij.jinja.template.Jinja2TemplateElementGenerator;
import com.intellij.jinja.template.psi.Jinja2TemplatePsiUtil;
import com.intellij.jinja.template.psi.impl.Jinja2FilterNameImpl;
import com.intellij.psi.PsiElement;
import com.intellij.util.IncorrectOperationException;

import org.jetbrains.annotations.NotNull;

public class DjangoFilterReference extends Jinja2Reference {
    public DjangoFilterReference(Jinja2FilterNameImpl filterName) {
        super(filterName);
    }

    @Override
    public PsiElement resolve() {
        TemplateLanguageTagLibrary library = TagLibrary.getTagLibrary(getElement());
        // Without a tag library the filter stays unresolved.
        if (library == null) {
            return null;
        }
        // The lookup uses the element's full text together with the file obtained through
        // Jinja2TemplatePsiUtil rather than the PSI parent chain.
        return library.resolveFilter(Jinja2TemplatePsiUtil.getContainingFile(getElement()), getElement().getText());
    }

    @Override
    public Object @NotNull [] getVariants() {
        return TagLibrary.getFilterLookUpElements(Jinja2TemplatePsiUtil.getContainingFile(getElement()));
    }

    @Override
    public PsiElement handleElementRename(@NotNull String newElementName) throws IncorrectOperationException {
        // The whole filter-name element is replaced, and the new node in the tree is returned.
        return getElement().replace(
            Jinja2TemplateElementGenerator.Companion.getInstance(getElement().getProject()).createFilterName(newElementName)
        );
    }
}
