/*
 * Holds one application-wide Jinja2 option, automatic insertion of tag closings, saved to
 * other.xml; getInstance fetches the shared service instance.
 */
package com.intellij.jinja

import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.components.PersistentStateComponent
import com.intellij.openapi.components.State
import com.intellij.openapi.components.Storage
import com.intellij.util.xmlb.XmlSerializerUtil

@State(name = "Jinja2CodeInsightSettings", storages = arrayOf(Storage("other.xml")))
class Jinja2CodeInsightSettings : PersistentStateComponent<Jinja2CodeInsightSettings> {

    var JINJA2_AUTOINSERT_TAG_CLOSE = true

    companion object {
        fun getInstance(): Jinja2CodeInsightSettings = ApplicationManager.getApplication().getService(Jinja2CodeInsightSettings::class.java)
    }

    override fun getState() = this
    // The platform passes in the saved copy, and copyBean moves its field values into this live
    // instance, which getState then hands back for saving.
    override fun loadState(state: Jinja2CodeInsightSettings) { XmlSerializerUtil.copyBean(state, this) }
}
