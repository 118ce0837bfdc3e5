package com.norsazo.entity.colors;

/** A colour collection (a family of colours) of the market data. */
public class Collection {
    private String collectionId;
    private String name;
    private Layout layout;

    public String getCollectionId() { return collectionId; }
    public void setCollectionId(String collectionId) { this.collectionId = collectionId; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public Layout getLayout() { return layout; }
    public void setLayout(Layout layout) { this.layout = layout; }

    /** How the collection is laid out; its type id picks the palette screen's layout. */
    public static class Layout {
        private String collectionTypeId;

        public String getCollectionTypeId() { return collectionTypeId; }
        public void setCollectionTypeId(String collectionTypeId) { this.collectionTypeId = collectionTypeId; }
    }
}
