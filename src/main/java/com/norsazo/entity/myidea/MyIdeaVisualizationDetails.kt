package com.norsazo.entity.myidea

/** A wall visualisation saved in an idea. */
class MyIdeaVisualizationDetails(var myIdeaVisualizationData: VisualizationData = VisualizationData()) {
    /** The stored row of the visualisation. */
    data class VisualizationData(var id: Int = 0, var ideaId: Int = 0, var imagePath: String? = null)
}
