// Stand-in for the IntelliJ Platform's ASTFactory: creates AST nodes, asking the factory registered for the element type's
// language (EP com.intellij.lang.ast.factory) first, then falling back to the default node kinds.
package com.intellij.lang;

import com.intellij.psi.TokenType;
import com.intellij.psi.impl.source.tree.*;
import com.intellij.psi.templateLanguages.OuterLanguageElementImpl;
import com.intellij.psi.tree.IElementType;
import com.intellij.psi.tree.OuterLanguageElementType;
import com.intellij.psi.tree.TokenSet;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class ASTFactory {
  public @Nullable CompositeElement createComposite(@NotNull IElementType type) {
    return null;
  }

  public @Nullable LeafElement createLeaf(@NotNull IElementType type, @NotNull CharSequence text) {
    return null;
  }

  public static @NotNull CompositeElement composite(@NotNull IElementType type) {
    ASTFactory factory = LanguageASTFactory.INSTANCE.forLanguage(type.getLanguage());
    CompositeElement element = factory == null ? null : factory.createComposite(type);
    return element != null ? element : new CompositeElement(type);
  }

  public static @NotNull LeafElement leaf(@NotNull IElementType type, @NotNull CharSequence text) {
    return leaf(type, text, null, null);
  }

  /** A leaf for a token; whitespace/comment kinds come from the given sets, else from the type language's parser definition. */
  public static @NotNull LeafElement leaf(@NotNull IElementType type, @NotNull CharSequence text,
                                          @Nullable TokenSet whitespaces, @Nullable TokenSet comments) {
    LeafElement leaf = factoryLeaf(type, text);
    if (leaf != null) return leaf;
    if (whitespaces == null || comments == null) {
      ParserDefinition definition = LanguageParserDefinitions.INSTANCE.forLanguage(type.getLanguage());
      if (whitespaces == null) whitespaces = definition != null ? definition.getWhitespaceTokens() : TokenSet.EMPTY;
      if (comments == null) comments = definition != null ? definition.getCommentTokens() : TokenSet.EMPTY;
    }
    return defaultLeaf(type, text, whitespaces.contains(type), comments.contains(type));
  }

  /** The leaf made by the ASTFactory registered for the type's language, or null. */
  public static @Nullable LeafElement factoryLeaf(@NotNull IElementType type, @NotNull CharSequence text) {
    ASTFactory factory = LanguageASTFactory.INSTANCE.forLanguage(type.getLanguage());
    return factory == null ? null : factory.createLeaf(type, text);
  }

  public static @NotNull LeafElement defaultLeaf(@NotNull IElementType type, @NotNull CharSequence text, boolean whitespace, boolean comment) {
    if (type instanceof OuterLanguageElementType) return new OuterLanguageElementImpl(type, text);
    if (whitespace || type == TokenType.WHITE_SPACE) return new PsiWhiteSpaceImpl(type, text);
    if (comment) return new PsiCommentImpl(type, text);
    return new LeafPsiElement(type, text);
  }
}
