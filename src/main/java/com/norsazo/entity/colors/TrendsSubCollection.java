package com.norsazo.entity.colors;

import java.util.List;

/** A named group of colours inside a trend. */
public class TrendsSubCollection {
    private String name;
    private List<Color> colours;

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public List<Color> getColours() { return colours; }
    public void setColours(List<Color> colours) { this.colours = colours; }
}
