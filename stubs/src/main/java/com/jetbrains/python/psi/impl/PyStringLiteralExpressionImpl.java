// Stand-in for the Python plugin's PyStringLiteralExpressionImpl: adjacent string literals; the value is their joined content.
package com.jetbrains.python.psi.impl;

import com.intellij.lang.ASTNode;
import com.jetbrains.python.PyTokenTypes;
import com.jetbrains.python.psi.PyStringLiteralCoreUtil;
import com.jetbrains.python.psi.PyStringLiteralExpression;
import com.intellij.psi.tree.TokenSet;
import org.jetbrains.annotations.NotNull;

public class PyStringLiteralExpressionImpl extends PyExpressionImpl implements PyStringLiteralExpression {
  public PyStringLiteralExpressionImpl(@NotNull ASTNode node) {
    super(node);
  }

  /** The content without prefixes and quotes; escapes are kept as written. */
  @Override
  public @NotNull String getStringValue() {
    // Unlike the Python plugin, whose string value decodes escape sequences in non-raw literals,
    // this stub appends the text between the quotes of each literal unchanged.
    StringBuilder result = new StringBuilder();
    for (ASTNode token : getNode().getChildren(TokenSet.create(PyTokenTypes.STRING))) {
      String text = token.getText();
      text = text.substring(PyStringLiteralCoreUtil.getPrefixLength(text));
      int quote = text.startsWith("\"\"\"") || text.startsWith("'''") ? 3 : 1;
      boolean closed = text.length() >= 2 * quote && text.endsWith(text.substring(0, quote));
      result.append(text, Math.min(quote, text.length()), closed ? text.length() - quote : text.length());
    }
    return result.toString();
  }

  @Override
  public String toString() {
    return "PyStringLiteralExpression(" + getText() + ")";
  }
}
