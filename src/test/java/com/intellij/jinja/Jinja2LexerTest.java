/*
 * Checks Jinja2Lexer's token stream on small templates by comparing one joined "TYPE:text" string
 * per input. The four-argument tokens starts a lexer at a given offset and state and collects
 * every token that is not whitespace. The one-argument form runs a fresh Jinja2Lexer from offset 0
 * in state 0. The last test restarts a new lexer at each token start with the state reported there
 * and expects the tail of the full run.
 */
package com.intellij.jinja;

import com.intellij.jinja.lexer.Jinja2Lexer;
import com.intellij.lexer.Lexer;
import org.junit.jupiter.api.Test;

import java.util.ArrayList;
import java.util.List;

import static org.junit.jupiter.api.Assertions.assertEquals;

/** The lexer's delimiters and states, through the plugin's Jinja2Lexer. */
class Jinja2LexerTest {
  /**
   * Whitespace is dropped by its type's toString, so expected strings list only visible tokens,
   * each lexed from start to the end of text.
   */
  private static List<String> tokens(Lexer lexer, CharSequence text, int start, int state) {
    List<String> result = new ArrayList<>();
    lexer.start(text, start, text.length(), state);
    for (; lexer.getTokenType() != null; lexer.advance()) {
      if (!lexer.getTokenType().toString().equals("WHITE_SPACE")) result.add(lexer.getTokenType() + ":" + lexer.getTokenText());
    }
    return result;
  }

  private static String tokens(String text) {
    return String.join(" ", tokens(new Jinja2Lexer(), text, 0, 0));
  }

  @Test
  void trimAndPreserveDelimiters() {
    assertEquals("TAG_START_TRIM:{%- DJANGO_TAG_NAME:if ID:x TAG_END_TRIM:-%} EXPRESSION_START_TRIM:{{- ID:y EXPRESSION_END_TRIM:-}} "
                 + "TAG_START_PRESERVE:{%+ DJANGO_TAG_NAME:z TAG_END_PRESERVE:+%}",
                 tokens("{%- if x -%}{{- y -}}{%+ z +%}"));
    // Closing delimiters with no opener still get end-token types rather than template text:
    // "a%}b}}" gives TAG_END and EXPR_END between two character runs.
    assertEquals("TEMPLATE_CHARACTERS:a TAG_END:%} TEMPLATE_CHARACTERS:b EXPR_END:}}", tokens("a%}b}}"));
  }

  @Test
  void operatorsTakeTheLongestMatch() {
    assertEquals("EXPR_START:{{ ID:a POW:** ID:b FLOORDIV:// ID:c ==:== ID:d SUB:- ID:e EXPR_END:}}",
                 tokens("{{ a ** b // c == d - e }}"));
  }

  @Test
  void commentsAndRawBlocks() {
    assertEquals("COMMENT_START:{# DJANGO_COMMENTS: c  COMMENT_END:#} TEMPLATE_CHARACTERS:x", tokens("{# c #}x"));
    assertEquals("DJANGO_UNCLOSED_BLOCK_COMMENT:{# c", tokens("{# c"));
    assertEquals("TAG_START:{% DJANGO_TAG_NAME:raw TAG_END:%} TEMPLATE_CHARACTERS:{{ x }} TAG_START:{% DJANGO_TAG_NAME:endraw TAG_END:%}",
                 tokens("{% raw %}{{ x }}{% endraw %}"));
    assertEquals("TAG_START:{% DJANGO_TAG_NAME:raw TAG_END:%} DJANGO_UNCLOSED_VERBATIM:{{ x", tokens("{% raw %}{{ x"));
  }

  @Test
  void aFloatAfterADotIsSplitIntoIntegers() {
    // After an attribute dot, "1.2" is not a float: "a.1.2" gives INT 1, dot, INT 2, while a bare
    // "1.5" stays one FLOAT_LITERAL.
    assertEquals("EXPR_START:{{ ID:a .:. INT_LITERAL:1 .:. INT_LITERAL:2 EXPR_END:}}", tokens("{{ a.1.2 }}"));
    assertEquals("EXPR_START:{{ FLOAT_LITERAL:1.5 EXPR_END:}}", tokens("{{ 1.5 }}"));
  }

  @Test
  void restartsFromAnyStateItReports() {
    String text = "<p>{% for x in y %}{# c #}{{ x|e }}{% raw %}{{{% endraw %}</p>";
    Lexer lexer = new Jinja2Lexer();
    List<int[]> starts = new ArrayList<>();
    for (lexer.start(text); lexer.getTokenType() != null; lexer.advance()) starts.add(new int[]{lexer.getTokenStart(), lexer.getState()});
    List<String> all = tokens(new Jinja2Lexer(), text, 0, 0);
    for (int[] start : starts) {
      List<String> rest = tokens(new Jinja2Lexer(), text, start[0], start[1]);
      // Restarting with only the recorded offset and state must reproduce exactly the last
      // rest.size() tokens of the full run, including those inside the raw block and the comment.
      assertEquals(all.subList(all.size() - rest.size(), all.size()), rest, "restart at " + start[0]);
    }
  }
}
