package com.intellij.jinja.psi;

import com.intellij.jinja.ref.Jinja2ReferenceProvidingTag;
import com.intellij.lang.ASTNode;
import com.intellij.openapi.util.TextRange;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiReference;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * A string literal: one or more adjacent quoted strings ({@code "a" 'b'}), or a translatable {@code _("a")}.
 */
public class Jinja2StringLiteralImpl extends Jinja2ElementImpl implements Jinja2StringLiteral {
    public Jinja2StringLiteralImpl(@NotNull ASTNode node) {
        super(node);
    }

    @Override
    public @NotNull String getValue() {
        return getStringValue();
    }

    @Override
    public @NotNull String getStringValue() {
        StringBuilder result = new StringBuilder();
        // Concatenates the quoted content of each child. Children without a quote, such as
        // whitespace or "_(", add nothing, so "a" 'b' gives ab.
        for (PsiElement child = getFirstChild(); child != null; child = child.getNextSibling()) {
            String text = child.getText();
            TextRange range = getContentRange(text);
            if (range != null) {
                result.append(text, range.getStartOffset(), range.getEndOffset());
            }
        }
        return result.toString();
    }

    @Override
    public @NotNull TextRange getStringValueTextRange() {
        TextRange range = getContentRange(getText());
        // Text with no quote at all falls back to the whole element.
        return range != null ? range : new TextRange(0, getTextLength());
    }

    /**
     * The references of the tag this literal is an argument of, e.g. the template path of {@code include} or {@code import}.
     */
    @Override
    public PsiReference @NotNull [] getReferences() {
        PsiElement parent = getParent();
        // Only a parent that implements Jinja2ReferenceProvidingTag supplies references; any other
        // parent gives none.
        if (parent instanceof Jinja2ReferenceProvidingTag tag) {
            return tag.getStringLiteralReferences(this);
        }
        return PsiReference.EMPTY_ARRAY;
    }

    /**
     * The range between the first quote of the text and the last quote of the same kind (or the end of an unclosed string).
     */
    @Nullable
    private static TextRange getContentRange(String text) {
        int start = 0;
        // Skips any prefix before the first quote. For _("a") this gives start 2 and the range 3
        // to 4, which is a.
        while (start < text.length() && text.charAt(start) != '"' && text.charAt(start) != '\'') {
            start++;
        }
        if (start == text.length()) {
            return null;
        }
        int end = text.lastIndexOf(text.charAt(start));
        // For an unclosed string the last quote found is the opening one, so the range runs to the
        // end. For "abc this is 1 to 4.
        return new TextRange(start + 1, end > start ? end : text.length());
    }

    @Override
    public String toString() {
        return "DjangoStringLiteral";
    }
}
