/*
 * A Parcelable colour record whose identity is its uid alone. Fields are written to and read from
 * a Parcel in one shared order, with the two flags carried as ints, and equals and hashCode both
 * look only at uid, so copies of a colour with different labels or flags still match in lists and
 * sets.
 */
package com.norsazo.entity.colors;

import android.os.Parcel;
import android.os.Parcelable;

/** A paint colour of the market data. */
public class Color implements Parcelable {
    private String uid;
    private String colorId;
    private String primaryLabel;
    private String secondaryLabel;
    private String rgb;
    private String collectionId;
    /**
     * Copied through the Parcel but ignored by equals, so a favourite and a plain copy of one uid
     * are equal.
     */
    private boolean favourite;
    private boolean productAvailable;

    public Color() {
    }

    /**
     * Must read in the order writeToParcel writes: uid, colorId, the two labels, rgb,
     * collectionId, then the two flags.
     */
    protected Color(Parcel in) {
        uid = in.readString();
        colorId = in.readString();
        primaryLabel = in.readString();
        secondaryLabel = in.readString();
        rgb = in.readString();
        collectionId = in.readString();
        // Booleans travel as ints: writeToParcel stores 1 or 0, and any nonzero value reads back
        // as true.
        favourite = in.readInt() != 0;
        productAvailable = in.readInt() != 0;
    }

    /**
     * Parcelable requires this CREATOR field; newArray only allocates, leaving every slot null.
     */
    public static final Creator<Color> CREATOR = new Creator<Color>() {
        @Override
        public Color createFromParcel(Parcel in) {
            return new Color(in);
        }

        @Override
        public Color[] newArray(int size) {
            return new Color[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(uid);
        dest.writeString(colorId);
        dest.writeString(primaryLabel);
        dest.writeString(secondaryLabel);
        dest.writeString(rgb);
        dest.writeString(collectionId);
        dest.writeInt(favourite ? 1 : 0);
        dest.writeInt(productAvailable ? 1 : 0);
    }

    public String getUid() { return uid; }
    public void setUid(String uid) { this.uid = uid; }
    public String getColorId() { return colorId; }
    public void setColorId(String colorId) { this.colorId = colorId; }
    public String getPrimaryLabel() { return primaryLabel; }
    public void setPrimaryLabel(String primaryLabel) { this.primaryLabel = primaryLabel; }
    public String getSecondaryLabel() { return secondaryLabel; }
    public void setSecondaryLabel(String secondaryLabel) { this.secondaryLabel = secondaryLabel; }
    public String getRgb() { return rgb; }
    public void setRgb(String rgb) { this.rgb = rgb; }
    public String getCollectionId() { return collectionId; }
    public void setCollectionId(String collectionId) { this.collectionId = collectionId; }
    public boolean isFavourite() { return favourite; }
    public void setFavourite(boolean favourite) { this.favourite = favourite; }
    public boolean getProductAvailable() { return productAvailable; }
    public void setProductAvailable(boolean productAvailable) { this.productAvailable = productAvailable; }

    /** The same colour of the market data, by uid. */
    @Override
    public boolean equals(Object o) { return o instanceof Color && java.util.Objects.equals(uid, ((Color) o).uid); }

    /**
     * Hashes uid only, matching equals; two colours with null uids are equal and share a hash.
     */
    @Override
    public int hashCode() { return java.util.Objects.hashCode(uid); }
}
