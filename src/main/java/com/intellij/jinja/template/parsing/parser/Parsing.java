package com.intellij.jinja.template.parsing.parser;

import com.intellij.jinja.Jinja2Bundle;
import com.intellij.jinja.template.parsing.DjangoTemplateTokenTypes;
import com.intellij.lang.PsiBuilder;
import com.intellij.openapi.util.NlsContexts;
import com.intellij.psi.tree.IElementType;
import com.intellij.psi.tree.TokenSet;

import org.jetbrains.annotations.ApiStatus;
import org.jetbrains.annotations.Contract;
import org.jetbrains.annotations.NotNull;

/**
 * The parsing class made for
 * {@link com.intellij.jinja.template.parsing.DjangoTemplateTokenTypes}
 */
@ApiStatus.Internal
public class Parsing {

    /**
     * Internally used by methods like {@link Parsing#eof()}, {@link Parsing#error(String)}
     */
    protected PsiBuilder myPsiBuilder;

    /**
     * Every helper here reads and moves this one builder's position. advance() is the path that
     * also reports unclosed verbatim and block comment tokens, so calling
     * myPsiBuilder.advanceLexer() directly skips those errors.
     */
    protected Parsing(PsiBuilder psiBuilder) {
        this.myPsiBuilder = psiBuilder;
    }


    /**
     * Creates a token element
     *
     * @param elementType token element type
     */
    public void createTokenElement(IElementType elementType) {
        // The marker opens before advance(), so the finished element covers the consumed token,
        // plus whatever advance() steps over for an unclosed token.
        final PsiBuilder.Marker marker = mark();
        advance();
        marker.done(elementType);
    }

    /**
     * Marks an error with <code>msg</code> string then skips token
     *
     * @param msg error string
     */
    protected void consumeErrorToken(
            @NlsContexts.ParsingError @NotNull String msg) {
        // The error is placed before advancing, so it becomes an empty error element in front of
        // the token, and the token stays outside it.
        error(msg);
        advance();
    }

    /**
     * Does pretty much the same as {@link Parsing#consumeErrorToken(String)} but
     * 'backwards': it skips the current token and then marks it as an
     * error element with <code>msg</code> string
     *
     * @param msg error string
     */
    protected void errorToken(@NlsContexts.ParsingError @NotNull String msg) {
        // Unlike consumeErrorToken, the marker opens before advance(), so the skipped token ends
        // up inside the error element.
        final PsiBuilder.Marker err = mark();
        advance();
        err.error(msg);
    }

    /**
     * Does an equality check of the given <code>TokenSet</code> and
     * returns a boolean whether the current token type corresponding
     * to any of the set tokens.
     *
     * @param tokenTypeSet token set for checking
     * @return check result
     * @see com.intellij.lang.PsiBuilder#getTokenType()
     */
    public boolean hasTokenType(TokenSet tokenTypeSet) {
        return tokenTypeSet.contains(myPsiBuilder.getTokenType());
    }

    /**
     * If the tokens in given array of tokens are followed by each other
     *
     * @param tokenTypeArray array of token types
     * @return check result
     */
    public boolean hasTokenTypeSequence(IElementType... tokenTypeArray) {
        // An empty array always matches. lookAhead(0) is the current token, so the sequence is
        // checked from the current position without moving.
        for (int i = 0; i < tokenTypeArray.length; i++) {
            if (myPsiBuilder.lookAhead(i) != tokenTypeArray[i]) {
                return false;
            }
        }
        return true;
    }

    /**
     * Does an equality check of the given token types and
     * returns a boolean whether the current token type
     * equals to any of them.
     *
     * @param tokenType  token type for checking
     * @param tokenTypes further token types for checking
     * @return check result
     * @see com.intellij.lang.PsiBuilder#getTokenType()
     */
    @Contract(pure = true)
    public boolean hasTokenType(IElementType tokenType, IElementType... tokenTypes) {
        // At end of file the current type is null, so this returns true there only if null is
        // passed as one of the types.
        final IElementType presentType = myPsiBuilder.getTokenType();
        if (presentType == tokenType) {
            return true;
        }
        for (final IElementType secondaryTokenType : tokenTypes) {
            if (presentType == secondaryTokenType) {
                return true;
            }
        }
        return false;
    }

    /**
     * Does an equality check of the given token (string expected)
     *
     * @param tokenValue token string for checking
     * @return check result
     * @see com.intellij.lang.PsiBuilder#getTokenText()
     */
    public boolean hasTokenText(String tokenValue) {
        // tokenValue must not be null. At end of file getTokenText() is null, so the result is
        // false.
        return tokenValue.equals(myPsiBuilder.getTokenText());
    }

    /**
     * Marks the current token and saves the state
     */
    public PsiBuilder.Marker mark() {
        return myPsiBuilder.mark();
    }

    /**
     * Whether the end of the file is reached
     */
    protected boolean eof() {
        return myPsiBuilder.eof();
    }

    /**
     * Moves the parser one token ahead, but also it checks the next token,
     * because there are a couple of tokens DJANGO_UNCLOSED_VERBATIM,
     * DJANGO_UNCLOSED_BLOCK_COMMENT which need to be created as error tokens,
     * because they reach the end of file.
     * So in some cases we need to report about the error even before
     * an actual end of the file, because of how lexer works here.
     */
    public void advance() {
        // An unclosed token is stepped over first and its error goes right after it, and then
        // advanceLexer() still moves once more. A verbatim token directly followed by an unclosed
        // block comment gets both errors in one call.
        if (myPsiBuilder.getTokenType() == DjangoTemplateTokenTypes.DJANGO_UNCLOSED_VERBATIM) {
            myPsiBuilder.advanceLexer();
            error(Jinja2Bundle.message("django.parsing.error.verbatim.block.without.endverbatim"));
        }
        if (myPsiBuilder.getTokenType() == DjangoTemplateTokenTypes.DJANGO_UNCLOSED_BLOCK_COMMENT) {
            myPsiBuilder.advanceLexer();
            error(Jinja2Bundle.message("django.parsing.error.block.comment.without.endcomment"));
        }
        myPsiBuilder.advanceLexer();
    }

    /**
     * Marks the current token "as erroneous", the method
     * calls {@link com.intellij.lang.PsiBuilder#error(String)}
     *
     * @param message error message
     */
    public void error(@NlsContexts.ParsingError @NotNull String message) {
        myPsiBuilder.error(message);
    }

    /**
     * Skips the current token and marks it as an error element
     * with the given message
     *
     * @param message error message
     */
    public void errorAdvance(@NlsContexts.ParsingError @NotNull String message) {
        // Same effect as errorToken: the skipped token is wrapped in the error element.
        final PsiBuilder.Marker marker = myPsiBuilder.mark();
        advance();
        marker.error(message);
    }

}
