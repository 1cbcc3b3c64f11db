/*
 * Colours soft keywords and constants in the Jinja2 tree with the keyword colour, on top of the
 * lexer-based highlighting; no other element is annotated.
 */
package com.intellij.jinja.highlighting;

import com.intellij.jinja.parsing.Jinja2ElementTypes;
import com.intellij.jinja.template.highlighting.Jinja2TemplateHighlighterColors;
import com.intellij.lang.annotation.AnnotationHolder;
import com.intellij.lang.annotation.Annotator;
import com.intellij.lang.annotation.HighlightSeverity;
import com.intellij.psi.PsiElement;
import com.intellij.psi.tree.IElementType;

import org.jetbrains.annotations.NotNull;

public class Jinja2Annotator implements Annotator {
    public void annotate(@NotNull final PsiElement element, @NotNull final AnnotationHolder holder) {
        IElementType elementType = element.getNode().getElementType();
        if (elementType == Jinja2ElementTypes.SOFT_KEYWORD ||
            elementType == Jinja2ElementTypes.CONST) {
            // A silent annotation carries no message or tooltip, only the text attributes, so
            // these elements look like keywords without being flagged as problems.
            holder.newSilentAnnotation(HighlightSeverity.INFORMATION)
                    .textAttributes(Jinja2TemplateHighlighterColors.DJANGO_KEYWORD)
                    .create();
        }
    }
}
