/*
 * Connects the Jinja2 language to the IntelliJ parsing framework: which lexer tokenizes, which
 * node type roots the file, how the PSI file and elements are created, and which tokens count as
 * whitespace, comments and string literals. Parsing reuses the Django template parser and
 * overrides only the parsing object it creates, so Jinja2 template parsing drives the builder.
 */
package com.intellij.jinja.parsing;

import com.intellij.jinja.Jinja2FileType;
import com.intellij.jinja.lexer.Jinja2Lexer;
import com.intellij.jinja.template.parsing.DjangoTemplateTokenTypes;
import com.intellij.jinja.template.parsing.parser.DjangoTemplateParser;
import com.intellij.jinja.template.parsing.parser.DjangoTemplateParsing;
import com.intellij.jinja.template.psi.impl.DjangoTemplateFileImpl;
import com.intellij.lang.ASTNode;
import com.intellij.lang.ParserDefinition;
import com.intellij.lang.PsiBuilder;
import com.intellij.lang.PsiParser;
import com.intellij.lexer.Lexer;
import com.intellij.openapi.project.Project;
import com.intellij.psi.FileViewProvider;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;
import com.intellij.psi.tree.IFileElementType;
import com.intellij.psi.tree.TokenSet;

import org.jetbrains.annotations.NotNull;

public class Jinja2ParserDefinition implements ParserDefinition {

    @NotNull
    @Override
    public Lexer createLexer(Project project) {
        return new Jinja2Lexer();
    }

    @NotNull
    @Override
    public IFileElementType getFileNodeType() {
        return Jinja2ElementTypes.JINJA2_TEMPLATE_FILE;
    }

    @NotNull
    @Override
    public PsiFile createFile(@NotNull FileViewProvider fileViewProvider) {
        // The PSI file reuses the Django template file implementation, given the Jinja2 root type
        // and file type.
        return new DjangoTemplateFileImpl(fileViewProvider, Jinja2ElementTypes.JINJA2_TEMPLATE_FILE, Jinja2FileType.INSTANCE);
    }

    @NotNull
    @Override
    public PsiParser createParser(Project project) {
        // Each call creates a new parser, whose override creates a new Jinja2 parsing object for
        // each builder it is given.
        return new DjangoTemplateParser() {
            @Override
            protected DjangoTemplateParsing createParsing(PsiBuilder builder) {
                return new Jinja2TemplateParsing(builder);
            }
        };
    }

    @NotNull
    @Override
    public PsiElement createElement(ASTNode node) {
        // PSI elements for AST nodes are built by the expression factory's companion object.
        return Jinja2ExpressionASTFactory.Companion.create(node);
    }

    @NotNull
    @Override
    public TokenSet getWhitespaceTokens() {
        return DjangoTemplateTokenTypes.WHITESPACES;
    }

    @NotNull
    @Override
    public TokenSet getCommentTokens() {
        return DjangoTemplateTokenTypes.COMMENT_TOKENS;
    }

    @NotNull
    @Override
    public TokenSet getStringLiteralElements() {
        return DjangoTemplateTokenTypes.STRING_LITERALS;
    }

    @NotNull
    @Override
    public SpaceRequirements spaceExistenceTypeBetweenTokens(ASTNode left, ASTNode right) {
        // No pair of adjacent tokens is declared to need or forbid whitespace between them.
        return SpaceRequirements.MAY;
    }
}
