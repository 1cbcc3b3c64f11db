/*
 * Enables Emmet abbreviation expansion in Jinja2 files by reusing the XML generator and accepting
 * only the Jinja2 language.
 */
package com.intellij.jinja;

import com.intellij.codeInsight.template.emmet.generators.XmlZenCodingGeneratorImpl;
import com.intellij.lang.Language;

public class Jinja2ZenCodingGenerator extends XmlZenCodingGeneratorImpl {
    protected boolean isMyLanguage(final Language language) {
        return language.is(Jinja2Language.INSTANCE);
    }
}
