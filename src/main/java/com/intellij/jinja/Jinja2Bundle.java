/*
 * Fetches user-visible texts from the messages.Jinja2Bundle resources by key and fills in their
 * placeholders.
 */
package com.intellij.jinja;

import java.text.MessageFormat;
import java.util.ResourceBundle;

import org.jetbrains.annotations.NonNls;
import org.jetbrains.annotations.NotNull;

public final class Jinja2Bundle {
    @NonNls
    private static final String BUNDLE = "messages.Jinja2Bundle";

    private Jinja2Bundle() {
    }

    @NotNull
    public static String message(@NotNull @NonNls String key, Object... params) {
        String pattern = ResourceBundle.getBundle(BUNDLE).getString(key);
        // Without params the pattern is returned raw, so its quotes and braces skip MessageFormat
        // parsing.
        return params.length == 0 ? pattern : MessageFormat.format(pattern, params);
    }
}
