/*
 * A Parcelable pair of a family name and its colour uids, read by ValueMapper and ListPredicate in
 * their kind 1 branches.
 */
package com.norsazo.entity.productstocolor;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/** A colour family a product is sold in: its name and the uids of its colours. */
public class ProductsToColorFamily implements Parcelable {
    private String name;
    /**
     * Starts empty for the no-arg constructor, but the Parcel constructor and setColours can leave
     * it null; ListPredicate's kind 1 reads it through orEmpty.
     */
    private List<String> colours = new ArrayList<>();

    public ProductsToColorFamily() {
    }

    protected ProductsToColorFamily(Parcel in) {
        name = in.readString();
        // Reads name then colours, the order writeToParcel writes them.
        colours = in.createStringArrayList();
    }

    public static final Creator<ProductsToColorFamily> CREATOR = new Creator<ProductsToColorFamily>() {
        @Override
        public ProductsToColorFamily createFromParcel(Parcel in) {
            return new ProductsToColorFamily(in);
        }

        @Override
        public ProductsToColorFamily[] newArray(int size) {
            return new ProductsToColorFamily[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        // A null list is written so that createStringArrayList returns null.
        dest.writeStringList(colours);
    }

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public List<String> getColours() { return colours; }
    public void setColours(List<String> colours) { this.colours = colours; }
}
