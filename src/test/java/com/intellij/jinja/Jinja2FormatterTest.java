/*
 * Runs the format action on small templates and checks the dumped block tree, with its ranges,
 * indents and texts, to see how template tag pairs are regrouped within HTML.
 */
package com.intellij.jinja;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertTrue;

/** Re-balancing of the HTML block tree around template tag pairs. */
class Jinja2FormatterTest extends Jinja2TestSupport {
  @Test
  void aTagPairInsideAnHtmlTagIsIndentedUnderIt() {
    // Here the if pair spans (6,37) inside the div; it becomes one indenting block with NORMAL
    // indent. Inside it only the body <p>x</p> at (17,25) is indented, while the opening and
    // closing tags stay at NONE.
    String out = ide("format", template("f.j2", "<div>\n{% if a %}\n<p>x</p>\n{% endif %}\n</div>\n"));
    assertTrue(out.contains("      SyntheticBlock (0,5) indent=NONE '<div>'\n"
                            + "      DjangoIndentingBlock (6,37) indent=NORMAL '{% if a %}\\n<p>x</p>\\n{% endif %}'\n"
                            + "        MutableBlockWrapper (6,16) indent=NONE '{% if a %}'\n"
                            + "        MutableBlockWrapper (17,25) indent=NORMAL '<p>x</p>'\n"), out);
    assertTrue(out.contains("        MutableBlockWrapper (26,37) indent=NONE '{% endif %}'\n      SyntheticBlock (38,44) indent=NONE '</div>'\n"), out);
  }

  @Test
  void htmlTagsOpenedInsideATagPairAreMovedIntoIt() {
    // Each branch opens a div that closes only after endif; the opened tags at (11,26) and (38,53)
    // are moved into the if block and indented, while the text at (66,70) stays outside at NONE.
    String out = ide("format", template("f.j2", "{% if a %}\n<div class=\"a\">\n{% else %}\n<div class=\"b\">\n{% endif %}\ntext\n</div>\n"));
    assertTrue(out.contains("  DjangoIndentingBlock (0,65) indent=NONE '{% if a %}\\n<div class=\"a\">\\n{% else ...'\n"
                            + "    MutableBlockWrapper (0,10) indent=NONE '{% if a %}'\n"
                            + "    MutableBlockWrapper (11,26) indent=NORMAL '<div class=\"a\">'\n"
                            + "    MutableBlockWrapper (27,37) indent=NONE '{% else %}'\n"
                            + "    MutableBlockWrapper (38,53) indent=NORMAL '<div class=\"b\">'\n"
                            + "    MutableBlockWrapper (54,65) indent=NONE '{% endif %}'\n"
                            + "  MutableBlockWrapper (66,70) indent=NONE 'text'\n"), out);
  }
}
