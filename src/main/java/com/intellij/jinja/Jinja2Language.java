/*
 * Defines the language with ID Jinja2; INSTANCE is its only object, since the constructor is
 * private.
 */
package com.intellij.jinja;

import com.intellij.lang.Language;

public final class Jinja2Language extends Language {
    public static final Jinja2Language INSTANCE = new Jinja2Language();

    private Jinja2Language() {
        super("Jinja2");
    }
}
