package com.norsazo.model

/** A colour pillar (family) of the colours tab: its image and its fixed colours. */
class ColorPillar {
    var imageName: String? = null
    private var colorList: ArrayList<FixedColours> = ArrayList()

    fun getColorList(): ArrayList<FixedColours> = colorList

    fun setColorList(list: ArrayList<FixedColours>) {
        colorList = list
    }
}
