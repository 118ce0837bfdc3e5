package com.norsazo.entity.productstocolor;

import java.util.List;

/** A colour family a product is sold in: its name and the uids of its colours. */
public class ProductsToColorFamily {
    private String name;
    private List<String> colours;

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public List<String> getColours() { return colours; }
    public void setColours(List<String> colours) { this.colours = colours; }
}
