package com.intellij.jinja.template.parsing.parser;

import com.intellij.jinja.Jinja2Bundle;
import com.intellij.lang.PsiBuilder;

import org.jetbrains.annotations.NotNull;

/**
 * Custom tag parser, looked up by tag name in a {@link TagParserRegistry}
 */
public abstract class Jinja2TagParser<T extends DjangoTemplateParsing> {

    /**
     * Parses the rest of a tag after its name.
     *
     * @param builder        the PsiBuilder instance
     * @param tagStartMarker marker set before the tag name
     * @param parsing        the parsing object that found this tag parser
     */
    public abstract void parse(PsiBuilder builder, PsiBuilder.Marker tagStartMarker, T parsing);

    /**
     * Reports that a member literal is expected
     *
     * @param builder the PsiBuilder instance
     */
    public static void memberExpected(@NotNull PsiBuilder builder) {
        // Adds an error at the current position without consuming a token, so the caller decides
        // whether to advance past the bad input.
        builder.error(Jinja2Bundle.message("django.parse.error.member.literal.expected"));
    }
}
