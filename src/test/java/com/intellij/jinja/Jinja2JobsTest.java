/*
 * Covers each plugin feature end to end by calling ide with an action name and a file or a
 * template path, then matching the text it prints. Positions are written as line:column. Many
 * checks look for one exact dump line with offsets, so edits to the sample templates under
 * TEMPLATES or to a dump format change these expected numbers.
 */
package com.intellij.jinja;

import com.intellij.ide.StandInIde;
import org.junit.jupiter.api.Test;

import java.nio.file.Files;
import java.nio.file.Path;

import static org.junit.jupiter.api.Assertions.*;

/** One test for each job of the plugin, through the stand-in IDE with the plugin loaded from plugin.xml. */
class Jinja2JobsTest extends Jinja2TestSupport {
  /**
   * Shared sample for the resolve, complete, rename, usages and declarations checks; every
   * position below relies on its exact content.
   */
  private static final String PAGE = TEMPLATES + "page.j2";

  @Test
  void openingATemplateGivesTheJinja2TreeOverTheHtmlTree() {
    String out = ide("tree", TEMPLATES + "parts/nav.j2");
    // The file has two trees: Jinja2 as the base language and HTML as data. The for tag appears in
    // the HTML tree as an outer element at (4,26), including its delimiters, while the Jinja2
    // FOR_TAG node spans only (7,23).
    assertTrue(out.startsWith("file type: Jinja2\nlanguages: Jinja2, HTML\n"), out);
    assertTrue(out.contains("FOR_TAG Jinja2ForTag (7,23)"), out);
    assertTrue(out.contains("HTML_TAG HtmlTagImpl (0,68)"), out);
    assertTrue(out.contains("DJANGO_INJECTION_IN_HTML OuterLanguageElementImpl (4,26) '{% for item in menu %}'"), out);
  }

  @Test
  void lexing() {
    String out = ide("tokens", TEMPLATES + "parts/nav.j2");
    // The HTML text <ul> comes first as TEMPLATE_CHARACTERS, then the {% delimiter; the filter
    // pipe is a token of its own between two IDs.
    assertTrue(out.startsWith("TEMPLATE_CHARACTERS [0,4) '<ul>'\nTAG_START [4,6) '{%'\nWHITE_SPACE [6,7) ' '\nDJANGO_TAG_NAME [7,10) 'for'\n"), out);
    assertTrue(out.contains("ID [33,37) 'item'\n| [37,38) '|'\nID [38,43) 'upper'"), out);
  }

  @Test
  void parsingReportsMistakesWithTheirMessages() {
    String out = ide("tree", TEMPLATES + "broken.j2");
    assertTrue(out.contains("ERROR_ELEMENT PsiErrorElementImpl (52,52) ERROR: Identifier expected"), out);
    // The -1 limit keeps trailing empty parts, so splitting on ERROR: yields one part more than
    // there are errors; exactly one error is expected.
    assertEquals(1, out.split("ERROR:", -1).length - 1, out);
  }

  @Test
  void highlightingColoursTemplateTokensHtmlAndKeywords() {
    String out = ide("highlight", template("k.j2", "<b>{% if x %}{{ true }}{% endif %}</b>"));
    assertTrue(out.contains("[1,2) XML_TAG_NAME 'b' HTML_TAG_NAME"), out);
    assertTrue(out.contains("[6,8) DJANGO_TAG_NAME 'if' DJANGO_TAG_NAME"), out);
    // The keyword true is listed after the annotations marker at (16,20), so it is coloured by an
    // annotation rather than by a lexer token.
    assertTrue(out.contains("--- annotations\n(16,20) INFORMATION 'true' DJANGO_KEYWORD"), out);
  }

  @Test
  void commentingALine() {
    assertEquals("{#<ul>#}\n", ide("comment", PAGE, "6"));
  }

  @Test
  void formattingIndentsWhatLiesBetweenATagPair() {
    String out = ide("format", template("f.j2", "<ul>\n{% for i in x %}\n<li>{{ i }}</li>\n{% endfor %}\n</ul>\n"));
    // The for pair spans (5,51). Only the body line between the tags, (22,38), gets NORMAL indent;
    // the two tags stay at NONE.
    assertTrue(out.contains("      DjangoIndentingBlock (5,51) indent=NORMAL '{% for i in x %}"), out);
    assertTrue(out.contains("        MutableBlockWrapper (5,21) indent=NONE '{% for i in x %}'"), out);
    assertTrue(out.contains("        MutableBlockWrapper (22,38) indent=NORMAL '<li>{{ i }}</li>'"), out);
    assertTrue(out.contains("        MutableBlockWrapper (39,51) indent=NONE '{% endfor %}'"), out);
  }

  @Test
  void goToDeclaration() {
    // String paths resolve to files, a block name to the block in the parent template, loop to its
    // for tag, and filters and tests to Python functions; an unknown filter resolves to nothing.
    assertTrue(ide("resolve", PAGE, "1:14").startsWith("'base.j2' (FileReference) -> base.j2 (0,157)"));
    assertTrue(ide("resolve", TEMPLATES + "base.j2", "4:20").startsWith("'nav.j2' (FileReference) -> nav.j2 (0,69)"));
    assertTrue(ide("resolve", PAGE, "3:12").startsWith("'title' (Jinja2BlockNameReference) -> base.j2 (23,34) 'block title'"));
    assertTrue(ide("resolve", PAGE, "8:8").startsWith("'loop' (ForLoopReference) -> page.j2 (145,162) 'for book in books'"));
    assertTrue(ide("resolve", PAGE, "9:32").startsWith("'upper' (DjangoFilterReference) -> filters.py (70,112) 'def do_upper(s):"));
    assertTrue(ide("resolve", PAGE, "8:22").startsWith("'odd' (Jinja2TestReference) -> tests.py (66,112) 'def test_odd(value):"));
    assertEquals("'nosuchfilter' (DjangoFilterReference) -> resolves to nothing\n", ide("resolve", TEMPLATES + "broken.j2", "4:12"));
  }

  @Test
  void completion() throws Exception {
    String c = template("c.j2", "{% extends \"base.j2\" %}\n{% block  %}{% endblock %}\n{{ a| }}\n{% if a is  %}{% endif %}\n{%  %}\n");
    // A sibling base.j2 holding the blocks title and body is written next to the template, so
    // completing inside the empty block tag at 2:10 offers exactly those two names.
    Files.writeString(Path.of(c).resolveSibling("base.j2"), "{% block title %}{% endblock %}{% block body %}{% endblock %}");
    assertEquals("title\nbody\n", ide("complete", c, "2:10"));
    assertEquals("upper\nlength\ne\n", ide("complete", c, "3:6"));
    assertEquals("odd\ndefined\n", ide("complete", c, "4:12"));
    assertTrue(ide("complete", c, "5:4").startsWith("for\nblock\nfilter\n"));
    assertEquals("upper\n", ide("complete", PAGE, "9:35"));
    // Completing the include path in base.j2 lists the templates folder: its files and the parts
    // subfolder.
    assertEquals("base.j2\nbroken.j2\nmacros.j2\npage.j2\nparts\n", ide("complete", TEMPLATES + "base.j2", "4:13"));
  }

  @Test
  void renameLeavesTheFileOnDiskAsItWas() throws Exception {
    // Each rename returns the changed text; reading page.j2 again at the end shows that none of
    // the renames was written to disk.
    String before = Files.readString(Path.of(PAGE));
    assertTrue(ide("rename", PAGE, "9:26", "name").contains("<li class=\"odd\">{{ book.name|upper }}</li>"));
    assertTrue(ide("rename", PAGE, "7:9", "novel").contains("{% for novel in books %}"));
    assertTrue(ide("rename", PAGE, "1:14", "layout.j2").startsWith("{% extends \"layout.j2\" %}"));
    assertTrue(ide("rename", PAGE, "9:32", "lower").contains("{{ book.title|lower }}"));
    assertEquals(before, Files.readString(Path.of(PAGE)));
  }

  @Test
  void findUsages() {
    // An import alias in page.j2 is searched only within that file's range, while a macro declared
    // in macros.j2 is searched across the whole project.
    assertEquals("usage type: Usage in import\ndeclaration: page.j2 (49,54) 'forms'\nuse scope: LocalSearchScope: {page.j2=(27,404)}\n",
                 ide("usages", PAGE, "2:28"));
    assertTrue(ide("usages", TEMPLATES + "macros.j2", "1:17").endsWith("use scope: Project scope of project\n"));
  }

  @Test
  void emmetAppliesInJinja2Files() {
    assertEquals("Jinja2ZenCodingGenerator: applies\n", ide("emmet", PAGE, "6:2"));
  }

  @Test
  void settingIsKeptInTheConfigFolder() throws Exception {
    // Setting false stores the option in options/other.xml under the folder named by
    // jinja2.config.dir. With no value, the action only reports the current setting, here true
    // after the previous call.
    assertEquals("JINJA2_AUTOINSERT_TAG_CLOSE = false\n", ide("settings", "false"));
    Path stored = Path.of(System.getProperty("jinja2.config.dir"), "options", "other.xml");
    assertTrue(Files.readString(stored).contains("<option name=\"JINJA2_AUTOINSERT_TAG_CLOSE\" value=\"false\"/>"));
    assertEquals("JINJA2_AUTOINSERT_TAG_CLOSE = true\n", ide("settings", "true"));
    assertEquals("JINJA2_AUTOINSERT_TAG_CLOSE = true\n", ide("settings"));
  }

  @Test
  void variableDeclarationsAndTypes() {
    // At 17:1 the declarations in scope include the import alias, typed as the imported template
    // with its member input, and the variables book and total, whose type is unknown.
    String out = ide("declarations", PAGE, "17:1");
    assertTrue(out.contains("Jinja2ImportTag (27,54) 'import \"macros.j2\" as forms'\n"
                            + "  inside: forms -> macros.j2 (0,99) '{% macro input(name, value='') -%}\\n<...', type: Jinja2TemplateType(macros.j2)\n"
                            + "    member: input\n"), out);
    assertTrue(out.contains("  inside: book -> page.j2 (149,153) 'book', type: unknown\n"), out);
    assertTrue(out.contains("  inside: total -> page.j2 (325,330) 'total', type: unknown\n"), out);
  }

  @Test
  void wrongUseIsReportedInOneLine() {
    // Bad input comes back as a UsageError with a one-line message: a missing file, a line past
    // the end, an empty new name, or an unknown action.
    assertEquals("no such file: nope.j2", assertThrows(StandInIde.UsageError.class, () -> ide("tree", "nope.j2")).getMessage());
    assertEquals("no line 99", assertThrows(StandInIde.UsageError.class, () -> ide("resolve", PAGE, "99:1")).getMessage());
    assertEquals("a new name is needed", assertThrows(StandInIde.UsageError.class, () -> ide("rename", PAGE, "9:32", "")).getMessage());
    assertTrue(assertThrows(StandInIde.UsageError.class, () -> ide("paint", PAGE)).getMessage().startsWith("unknown action 'paint'"));
  }
}
