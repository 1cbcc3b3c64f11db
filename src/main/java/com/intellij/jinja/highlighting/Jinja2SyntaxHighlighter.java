/*
 * Lexer-based highlighting for Jinja2: each token from Jinja2Lexer is mapped to a colour key
 * through a static table filled once, when the class loads. Shared Django template token types and
 * the Jinja2-specific ones (the trim and preserve tag delimiters, float literals) map onto the
 * same Django colour keys, so both token sets are coloured alike.
 */
package com.intellij.jinja.highlighting;

import com.intellij.jinja.lexer.Jinja2Lexer;
import com.intellij.jinja.lexer.Jinja2TokenTypes;
import com.intellij.jinja.template.parsing.DjangoTemplateTokenTypes;
import com.intellij.lexer.Lexer;
import com.intellij.openapi.editor.colors.TextAttributesKey;
import com.intellij.openapi.fileTypes.SyntaxHighlighterBase;
import com.intellij.psi.tree.IElementType;

import java.util.HashMap;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

import static com.intellij.jinja.template.highlighting.Jinja2TemplateHighlighterColors.DJANGO_COMMENT;
import static com.intellij.jinja.template.highlighting.Jinja2TemplateHighlighterColors.DJANGO_ID;
import static com.intellij.jinja.template.highlighting.Jinja2TemplateHighlighterColors.DJANGO_KEYWORD;
import static com.intellij.jinja.template.highlighting.Jinja2TemplateHighlighterColors.DJANGO_NUMBER;
import static com.intellij.jinja.template.highlighting.Jinja2TemplateHighlighterColors.DJANGO_STRING_LITERAL;
import static com.intellij.jinja.template.highlighting.Jinja2TemplateHighlighterColors.DJANGO_TAG_NAME;
import static com.intellij.jinja.template.highlighting.Jinja2TemplateHighlighterColors.DJANGO_TAG_START_END;

public class Jinja2SyntaxHighlighter extends SyntaxHighlighterBase {
    /**
     * Maps token type to colour key. It is filled only in the static initializer and only read
     * after that.
     */
    private static final Map<IElementType, TextAttributesKey> ATTRIBUTES = new HashMap<>();

    static {
        // The comment body and its start and end markers share one colour, so a whole comment
        // reads as a single span.
        register(DjangoTemplateTokenTypes.DJANGO_COMMENT, DJANGO_COMMENT);
        register(DjangoTemplateTokenTypes.DJANGO_COMMENT_START, DJANGO_COMMENT);
        register(DjangoTemplateTokenTypes.DJANGO_COMMENT_END, DJANGO_COMMENT);

        register(DjangoTemplateTokenTypes.DJANGO_TAG_START, DJANGO_TAG_START_END);
        register(DjangoTemplateTokenTypes.DJANGO_TAG_END, DJANGO_TAG_START_END);
        // The trim and preserve variants of the tag delimiters get the same colour as the plain
        // delimiters.
        register(Jinja2TokenTypes.TAG_START_TRIM, DJANGO_TAG_START_END);
        register(Jinja2TokenTypes.TAG_END_TRIM, DJANGO_TAG_START_END);
        register(Jinja2TokenTypes.TAG_START_PRESERVE, DJANGO_TAG_START_END);
        register(Jinja2TokenTypes.TAG_END_PRESERVE, DJANGO_TAG_START_END);

        register(DjangoTemplateTokenTypes.DJANGO_TAG_NAME, DJANGO_TAG_NAME);

        register(DjangoTemplateTokenTypes.ID, DJANGO_ID);
        // Word operators are coloured as keywords, separate from the identifier colour.
        register(DjangoTemplateTokenTypes.IN, DJANGO_KEYWORD);
        register(DjangoTemplateTokenTypes.OR, DJANGO_KEYWORD);
        register(DjangoTemplateTokenTypes.AND, DJANGO_KEYWORD);
        register(DjangoTemplateTokenTypes.NOT, DJANGO_KEYWORD);
        register(DjangoTemplateTokenTypes.AS, DJANGO_KEYWORD);

        register(DjangoTemplateTokenTypes.DOUBLE_QUOTED_STRING_LITERAL, DJANGO_STRING_LITERAL);
        register(DjangoTemplateTokenTypes.I18N_STRING_LITERAL, DJANGO_STRING_LITERAL);
        register(DjangoTemplateTokenTypes.SINGLE_QUOTED_STRING_LITERAL, DJANGO_STRING_LITERAL);

        register(DjangoTemplateTokenTypes.INT_LITERAL, DJANGO_NUMBER);
        // Integer literals come from the Django token set and floats from the Jinja2 one; both use
        // the number colour.
        register(Jinja2TokenTypes.FLOAT_LITERAL, DJANGO_NUMBER);
    }

    @NotNull
    public Lexer getHighlightingLexer() {
        // Returns a new lexer on each call.
        return new Jinja2Lexer();
    }

    @NotNull
    public TextAttributesKey[] getTokenHighlights(final IElementType tokenType) {
        // A token type missing from the table gives null, and pack turns null into an empty array,
        // so the token is left uncoloured.
        return pack(ATTRIBUTES.get(tokenType));
    }

    private static void register(final IElementType elementType, final TextAttributesKey textAttributesKey) {
        // Registering a type again would overwrite its earlier key; the initializer registers each
        // type once.
        ATTRIBUTES.put(elementType, textAttributesKey);
    }
}
