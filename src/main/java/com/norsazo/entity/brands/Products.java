/*
 * A plain Parcelable holder: the no-arg constructor leaves every field at its default, setters
 * fill it, and writeToParcel and the Parcel constructor carry the same seven fields in one fixed
 * order. Other code reads and changes it only through the getters and setters.
 */
package com.norsazo.entity.brands;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/** A paint product of the market data; handed between screens in a Bundle. */
public class Products implements Parcelable {
    private String productId;
    private String name;
    private String categoryName;
    private String packshotFilepath;
    private double spreadingRate;
    private int numberOfCoats;
    private List<String> colours;

    public Products() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them; a field added on one side
     * must go to the same place on the other, or every later value is read from the wrong bytes.
     */
    protected Products(Parcel in) {
        productId = in.readString();
        name = in.readString();
        categoryName = in.readString();
        packshotFilepath = in.readString();
        spreadingRate = in.readDouble();
        numberOfCoats = in.readInt();
        // A null list written by writeStringList comes back as null, not as an empty list.
        colours = in.createStringArrayList();
    }

    /**
     * Parcelable requires this public static field named CREATOR to rebuild instances from a
     * Bundle.
     */
    public static final Creator<Products> CREATOR = new Creator<Products>() {
        @Override
        public Products createFromParcel(Parcel in) {
            return new Products(in);
        }

        @Override
        public Products[] newArray(int size) {
            return new Products[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(productId);
        dest.writeString(name);
        dest.writeString(categoryName);
        dest.writeString(packshotFilepath);
        dest.writeDouble(spreadingRate);
        dest.writeInt(numberOfCoats);
        dest.writeStringList(colours);
    }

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
