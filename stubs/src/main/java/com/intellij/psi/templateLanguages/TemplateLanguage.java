// Stand-in for the IntelliJ Platform's TemplateLanguage: marks a language as a template language (never a data language).
package com.intellij.psi.templateLanguages;

public interface TemplateLanguage {
}
