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
    // Offset 31 is just after the first "e", inside both the open for and if, so the list holds
    // extends, the if's elif, else and endif, then the for's else and endfor.
    assertEquals("extends\nelif\nelse\nendif\nelse\nendfor\n", ide("complete", file, "31"));
    // At offset 49 the if is already closed by endif, so only the for's else and endfor follow
    // extends.
    assertEquals("extends\nelse\nendfor\n", ide("complete", file, "49"));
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
