/*
 * Builds the whole PSI tree of a template: a root marker opens before any token, a subclass-made
 * parsing object fills it, then the marker closes as the root type.
 */
package com.intellij.jinja.template.parsing.parser;

import com.intellij.jinja.template.parsing.DjangoTemplateTokenTypes;
import com.intellij.lang.ASTNode;
import com.intellij.lang.PsiBuilder;
import com.intellij.lang.PsiParser;
import com.intellij.psi.tree.IElementType;
import com.intellij.psi.tree.TokenSet;

import org.jetbrains.annotations.NotNull;

public abstract class DjangoTemplateParser implements PsiParser, DjangoTemplateTokenTypes {

    @NotNull
    @Override
    public ASTNode parse(@NotNull final IElementType root, final PsiBuilder builder) {
        // An empty set means no token type is skipped automatically as a comment.
        builder.enforceCommentTokens(TokenSet.EMPTY);
        final PsiBuilder.Marker file = builder.mark();
        final DjangoTemplateParsing parsing = createParsing(builder);
        parsing.parse();
        file.done(root);

        return builder.getTreeBuilt();
    }

    protected abstract DjangoTemplateParsing createParsing(PsiBuilder builder);
}
