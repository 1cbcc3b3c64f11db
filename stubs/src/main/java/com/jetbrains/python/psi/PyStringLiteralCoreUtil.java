// Stand-in for the Python plugin's PyStringLiteralCoreUtil: string literal text helpers.
package com.jetbrains.python.psi;

import org.jetbrains.annotations.Nullable;

public final class PyStringLiteralCoreUtil {
  /** Whether the text is one quoted string literal (optional prefix such as r, b, u, f; single or triple quotes). */
  public static boolean isQuoted(@Nullable String text) {
    if (text == null) return false;
    int start = getPrefixLength(text);
    String body = text.substring(start);
    for (String quote : new String[]{"\"\"\"", "'''", "\"", "'"}) {
      if (body.length() >= 2 * quote.length() && body.startsWith(quote) && body.endsWith(quote)) return true;
    }
    return false;
  }

  /** Length of the prefix letters (r, b, u, f in any case, at most two) before the opening quote. */
  public static int getPrefixLength(String text) {
    int i = 0;
    while (i < text.length() && i < 2 && "rRbBuUfF".indexOf(text.charAt(i)) >= 0) i++;
    return i < text.length() && (text.charAt(i) == '"' || text.charAt(i) == '\'') ? i : 0;
  }
}
