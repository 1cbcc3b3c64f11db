package com.intellij.jinja.model;

import com.intellij.lang.LanguageExtension;

/**
 * The tag library of each template language, from the extension point {@code com.intellij.jinja2.tagLibrary}.
 */
public final class TemplateLanguageTagLibraries extends LanguageExtension<TemplateLanguageTagLibrary> {
  /**
   * forLanguage yields null for a language with no registered library; callers check for it.
   */
  public static final TemplateLanguageTagLibraries INSTANCE = new TemplateLanguageTagLibraries();

  private TemplateLanguageTagLibraries() {
    super("com.intellij.jinja2.tagLibrary");
  }
}
