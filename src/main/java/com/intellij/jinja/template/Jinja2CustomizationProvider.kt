/*
 * Supplies the Jinja2Customization used for a given project.
 */
package com.intellij.jinja.template

import com.intellij.openapi.project.Project

interface Jinja2CustomizationProvider {

  fun getJinja2Customization(project: Project): Jinja2Customization
}
