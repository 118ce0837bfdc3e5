/*
 * A data holder with no logic of its own: every field is private, starts null, and is read and set
 * only through its getter and setter.
 */
package com.norsazo.entity.colors;

import java.util.List;

/** A trend: a collection of colours with a header image and text, split into sub-collections. */
public class TrendsCollection {
    private String trendCollectionId;
    /**
     * Held as a plain id string; no lookup happens in this class.
     */
    private String colorCollectionId;
    private String displayName;
    private String displayDescription;
    private String imageDetailFilepath;
    /**
     * The list is stored and returned as given, not copied, so changes through either reference
     * show in both.
     */
    private List<TrendsSubCollection> trendsSubCollectionList;

    public String getTrendCollectionId() { return trendCollectionId; }
    public void setTrendCollectionId(String trendCollectionId) { this.trendCollectionId = trendCollectionId; }
    public String getColorCollectionId() { return colorCollectionId; }
    public void setColorCollectionId(String colorCollectionId) { this.colorCollectionId = colorCollectionId; }
    public String getDisplayName() { return displayName; }
    public void setDisplayName(String displayName) { this.displayName = displayName; }
    public String getDisplayDescription() { return displayDescription; }
    public void setDisplayDescription(String displayDescription) { this.displayDescription = displayDescription; }
    public String getImageDetailFilepath() { return imageDetailFilepath; }
    public void setImageDetailFilepath(String imageDetailFilepath) { this.imageDetailFilepath = imageDetailFilepath; }
    public List<TrendsSubCollection> getTrendsSubCollectionList() { return trendsSubCollectionList; }
    /**
     * Replaces the list reference; passing null clears it.
     */
    public void setTrendsSubCollectionList(List<TrendsSubCollection> list) { this.trendsSubCollectionList = list; }
}
