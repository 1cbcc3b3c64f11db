/*
 * Links a tag name to its definition in the tag library for its context and builds completion for
 * tag names. Resolution looks the tag up by name in the containing file. Completion lists core and
 * loaded tags as plain items and core parameterized tags with a parentheses insert handler. It
 * then lets the project-level TagLibrary add context-specific variants.
 */
package com.intellij.jinja.template.ref;

import com.intellij.codeInsight.completion.util.ParenthesesInsertHandler;
import com.intellij.codeInsight.lookup.LookupElement;
import com.intellij.codeInsight.lookup.LookupElementBuilder;
import com.intellij.jinja.model.TagLibrary;
import com.intellij.jinja.model.TemplateLanguageTagLibrary;
import com.intellij.jinja.ref.Jinja2Reference;
import com.intellij.jinja.template.Jinja2TemplateElementGenerator;
import com.intellij.jinja.template.psi.DjangoTagName;
import com.intellij.jinja.template.psi.Jinja2TemplatePsiUtil;
import com.intellij.psi.PsiElement;
import com.intellij.util.IncorrectOperationException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class DjangoTagReference extends Jinja2Reference {
    @NotNull
    private final DjangoTagName myTagName;

    public DjangoTagReference(@NotNull DjangoTagName element) {
        super(element);
        myTagName = element;
    }

    @Override
    public PsiElement resolve() {
        TemplateLanguageTagLibrary tagLibrary = TagLibrary.getTagLibrary(getElement());
        if (tagLibrary == null) {
            return null;
        }
        return tagLibrary.resolveTag(Jinja2TemplatePsiUtil.getContainingFile(getElement()), myTagName.getTagName());
    }

    @Override
    public Object @NotNull [] getVariants() {
        // Project-wide library instance, used only at the end to append inner completion variants.
        TagLibrary lib = TagLibrary.getInstance(getElement().getProject());

        List<LookupElement> result = new ArrayList<>();
        TemplateLanguageTagLibrary tagLibrary = TagLibrary.getTagLibrary(getElement());
        if (tagLibrary == null) {
            // Without a tag library the result is empty, and the inner variants are skipped as
            // well.
            return result.toArray();
        }
        // Copied into a new list so that adding the loaded tags leaves the library's core
        // collection unchanged.
        Collection<String> tags = new ArrayList<>(tagLibrary.getCoreTags());
        tags.addAll(tagLibrary.collectLoadedTags(Jinja2TemplatePsiUtil.getContainingFile(getElement())));

        // Core and loaded tags are not de-duplicated, so a name in both appears twice.
        for (String tag : tags) {
            result.add(LookupElementBuilder.create(tag));
        }

        for (String tag : tagLibrary.getCoreParameterizedTags()) {
            // WITH_PARAMETERS inserts parentheses after the tag name and places the caret between
            // them.
            result.add(LookupElementBuilder.create(tag).
                withInsertHandler(ParenthesesInsertHandler.WITH_PARAMETERS));
        }

        // May append further items to the same result list before it is turned into an array.
        lib.addInnerCompletionVariants(getElement(), result);

        return result.toArray();
    }

    @Override
    public PsiElement handleElementRename(@NotNull String newElementName) throws IncorrectOperationException {
        // Renaming the reference replaces the tag-name element, just as setName on
        // Jinja2TagNameImpl does.
        return getElement().replace(
            Jinja2TemplateElementGenerator.Companion.getInstance(getElement().getProject()).createTagName(newElementName)
        );
    }
}
