package com.intellij.jinja;

import com.intellij.jinja.model.JinjaClosingTagTools;
import com.intellij.jinja.model.TagLibrary;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

/** The tag library's rules: inner and closing tags of the tags still open at the caret, and end-tag names. */
class Jinja2TagRulesTest extends Jinja2TestSupport {
  @Test
  void completionOffersTheInnerAndClosingTagsOfTheOpenTags() {
    String file = template("c.j2", "{% for x in y %}{% if x %}a{% e %}{% endif %}{% e %}");
    String insideIf = ide("complete", file, "31");
    assertTrue(insideIf.startsWith("for\nblock\n"), insideIf);
    assertTrue(insideIf.endsWith("continue\nelif\nelse\nendif\nelse\nendfor\n"), insideIf);
    assertTrue(ide("complete", file, "49").endsWith("continue\nelse\nendfor\n"));
  }

  @Test
  void endTagNames() {
    assertEquals("for", JinjaClosingTagTools.getOpeningByClosing("endfor"));
    assertEquals("my_tag", JinjaClosingTagTools.getOpeningByClosing("end_my_tag"));
    assertNull(JinjaClosingTagTools.getOpeningByClosing("for"));
    assertEquals("endfor", JinjaClosingTagTools.suggestClosingTag("for"));
    assertEquals("end_my_tag", JinjaClosingTagTools.suggestClosingTag("my_tag"));
    assertTrue(TagLibrary.isEndIf("endifchanged"));
    assertFalse(TagLibrary.isEndIf("endfor"));
    assertTrue(TagLibrary.isCloseTagFor("endblock", "block"));
    assertFalse(TagLibrary.isCloseTagFor("endblock", null));
  }
}
