/*
 * Single shared file type for Django templates, reached through INSTANCE because the constructor
 * is private. It ties DjangoTemplateLanguage to a name, an icon, a localized description and a
 * default extension.
 */
package com.intellij.jinja.template;

import com.intellij.icons.AllIcons;
import com.intellij.jinja.Jinja2Bundle;
import com.intellij.openapi.fileTypes.LanguageFileType;

import java.util.Arrays;
import java.util.List;

import javax.swing.Icon;

import org.jetbrains.annotations.NotNull;

public final class DjangoTemplateFileType extends LanguageFileType {
  public static final DjangoTemplateFileType INSTANCE = new DjangoTemplateFileType();

  private DjangoTemplateFileType() {
    super(DjangoTemplateLanguage.INSTANCE);
  }

  @NotNull
  public String getName() {
    return "DjangoTemplate";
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
    return "html";
  }

  @NotNull
  public static List<String> getPossibleExtensions() {
    // Extensions that may hold templates, kept apart from the single default html; Arrays.asList
    // gives a fixed-size list, so entries cannot be added to it.
    return Arrays.asList("html", "xml", "js");
  }
}
