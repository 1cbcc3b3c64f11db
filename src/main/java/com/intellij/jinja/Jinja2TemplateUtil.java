package com.intellij.jinja;

import com.intellij.jinja.template.psi.DjangoTagName;
import com.intellij.jinja.template.psi.impl.DjangoTagElementImpl;
import com.intellij.psi.util.PsiTreeUtil;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class Jinja2TemplateUtil {
    private Jinja2TemplateUtil() {
    }

    /**
     * The name of a {@code {% name ... %}} tag, or null for {@code {{ ... }}} and tags without a name.
     * A tag parser puts the name one level down, inside the node of the specific tag.
     */
    @Nullable
    public static String getTagName(@NotNull DjangoTagElementImpl tag) {
        // findChildOfType searches the whole subtree, so the first tag name found depth-first is
        // used.
        DjangoTagName tagName = PsiTreeUtil.findChildOfType(tag, DjangoTagName.class);
        return tagName != null ? tagName.getTagName() : null;
    }

    /**
     * A letter or underscore first, then letters, digits or underscores. Character.isLetter also
     * accepts non-ASCII letters. Examples: "_a1" is true; "", "1a" and "a-b" are false.
     */
    public static boolean isIdentifierString(@NotNull String text) {
        if (text.isEmpty() || !(Character.isLetter(text.charAt(0)) || text.charAt(0) == '_')) {
            return false;
        }
        for (int i = 1; i < text.length(); i++) {
            if (!(Character.isLetterOrDigit(text.charAt(i)) || text.charAt(i) == '_')) {
                return false;
            }
        }
        return true;
    }
}
