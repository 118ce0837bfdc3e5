package com.norsazo.entity.brands;

import java.util.List;

/** A paint product of the market data. */
public class Products {
    private String productId;
    private String name;
    private String categoryName;
    private String packshotFilepath;
    private double spreadingRate;
    private int numberOfCoats;
    private List<String> colours;

    public String getProductId() { return productId; }
    public void setProductId(String productId) { this.productId = productId; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getCategoryName() { return categoryName; }
    public void setCategoryName(String categoryName) { this.categoryName = categoryName; }
    public String getPackshotFilepath() { return packshotFilepath; }
    public void setPackshotFilepath(String packshotFilepath) { this.packshotFilepath = packshotFilepath; }
    public double getSpreadingRate() { return spreadingRate; }
    public void setSpreadingRate(double spreadingRate) { this.spreadingRate = spreadingRate; }
    public int getNumberOfCoats() { return numberOfCoats; }
    public void setNumberOfCoats(int numberOfCoats) { this.numberOfCoats = numberOfCoats; }
    /** Uids of the colours the product is sold in. */
    public List<String> getColours() { return colours; }
    public void setColours(List<String> colours) { this.colours = colours; }
}
