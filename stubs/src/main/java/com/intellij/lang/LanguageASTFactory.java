// Stand-in for the IntelliJ Platform's LanguageASTFactory: the AST factories registered per language (EP com.intellij.lang.ast.factory).
package com.intellij.lang;

public final class LanguageASTFactory extends LanguageExtension<ASTFactory> {
  public static final LanguageASTFactory INSTANCE = new LanguageASTFactory();

  private LanguageASTFactory() {
    super("com.intellij.lang.ast.factory");
  }
}
