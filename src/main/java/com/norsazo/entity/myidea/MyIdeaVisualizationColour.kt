package com.norsazo.entity.myidea

/** A colour used in a visualisation saved to an idea. */
class MyIdeaVisualizationColour(var ideaId: Int = 0, var colourUid: String? = null, var rgb: String? = null)
