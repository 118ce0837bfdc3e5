package com.norsazo.views.fragments.stores;

import android.content.Context;

import com.norsazo.entity.stores.Store;

import java.util.ArrayList;
import java.util.List;

/** The stores of the store locator: all loaded, and those shown after a search. */
public class StoreListPresenter {
    public List<Object> allStores;
    public List<Object> visibleStores = new ArrayList<>();
    public Context activityContext;

    public StoreListPresenter(Context activityContext) {
        this.activityContext = activityContext;
    }

    /** Shows the loaded stores whose name, address, post code or city contains the query (all for a blank query). */
    public void filter(String query) {
        visibleStores.clear();
        if (allStores == null) return;
        String text = query.trim().toLowerCase();
        for (Object item : allStores) {
            Store store = (Store) item;
            if (text.isEmpty() || store.getCompanyName().toLowerCase().contains(text) || store.getAddress().toLowerCase().contains(text)
                    || store.getZipcode().toLowerCase().contains(text) || store.getCity().toLowerCase().contains(text)) {
                visibleStores.add(store);
            }
        }
    }
}
