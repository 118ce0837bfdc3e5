package com.norsazo.viewmodels.fragmentviewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel

/** The wall visualisations saved in ideas. */
class IdeaVisualizationViewModel(application: Application) : AndroidViewModel(application) {
    @JvmField
    val visualizationDao = VisualizationDao()

    /** Saved visualisations by id. */
    class VisualizationDao {
        private val rows = LinkedHashMap<Int, Any>()

        fun insertIdeaVisualizationData(id: Int, data: Any) {
            rows[id] = data
        }

        /** True when a row was removed. */
        fun deleteIdeaVisualizationData(id: Int): Boolean = rows.remove(id) != null
    }
}
