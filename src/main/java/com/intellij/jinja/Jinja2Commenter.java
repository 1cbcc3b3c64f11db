/*
 * Supplies the delimiters the IDE uses to comment out Jinja2 template text, so both line and block
 * commenting wrap the text in the same {# ... #} pair.
 */
package com.intellij.jinja;

import com.intellij.codeInsight.generation.CommenterWithLineSuffix;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class Jinja2Commenter implements CommenterWithLineSuffix {
    /**
     * Block commenting reuses the line delimiters, so both commenting actions produce identical
     * wrapping.
     */
    public String getBlockCommentPrefix() {
        return getLineCommentPrefix();
    }

    public String getBlockCommentSuffix() {
        return getLineCommentSuffix();
    }

    public String getLineCommentPrefix() {
        return "{#";
    }

    @NotNull
    public String getLineCommentSuffix() {
        return "#}";
    }

    @Nullable
    public String getCommentedBlockCommentPrefix() {
        return null;
    }

    @Nullable
    public String getCommentedBlockCommentSuffix() {
        return null;
    }
}
