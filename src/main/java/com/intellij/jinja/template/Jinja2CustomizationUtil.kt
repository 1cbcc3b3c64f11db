/*
 * Finds the Jinja2 customization for a project through the extension point, which is also exposed
 * for callers.
 */
package com.intellij.jinja.template

import com.intellij.openapi.extensions.ExtensionPointName
import com.intellij.openapi.project.Project

object Jinja2CustomizationUtil {

  private val Jinja2CustomizationEP: ExtensionPointName<Jinja2CustomizationProvider> =
    ExtensionPointName<Jinja2CustomizationProvider>("com.intellij.jinja2.customizationProvider")

  fun getJinja2CustomizationProvider(project: Project): Jinja2Customization {
    // Because each provider returns a non-null value, this yields the result of the first
    // registered extension; with no extensions registered, firstNotNullOf throws
    // NoSuchElementException.
    return Jinja2CustomizationEP.getExtensionList().firstNotNullOf { it.getJinja2Customization(project) };
  }

  fun getJinja2CustomizationEP(): ExtensionPointName<Jinja2CustomizationProvider> {
    return Jinja2CustomizationEP
  }
}
