/*
 * The Jinja2 file type: its files are handled by the Jinja2 language, shown with a stub icon and
 * described by a bundled text.
 */
package com.intellij.jinja;

import com.intellij.icons.AllIcons;
import com.intellij.openapi.fileTypes.LanguageFileType;

import javax.swing.Icon;

import org.jetbrains.annotations.NotNull;

public final class Jinja2FileType extends LanguageFileType {
    /**
     * Shared instance; the constructor is private, so no other object of this type is made.
     */
    public static final Jinja2FileType INSTANCE = new Jinja2FileType();

    private Jinja2FileType() {
        super(Jinja2Language.INSTANCE);
    }

    @NotNull
    public String getName() {
        return "Jinja2";
    }

    public Icon getIcon() {
        return AllIcons.Actions.Stub;
    }

    @NotNull
    public String getDescription() {
        return Jinja2Bundle.message("filetype.jinja-template.description");
    }

    @NotNull
    public String getDefaultExtension() {
        // Extension given to new files of this type, written without the leading dot.
        return "jinja2";
    }
}
