/*
 * Ignores the value it receives and rebuilds the trends screen from the fragment's current items.
 * It collects the sub-collections of every TrendsCollection into one flat list, clears the
 * collections container, and passes that list on. Nothing happens once the fragment has no
 * context.
 */
package com.norsazo.ar.views.fragments;

import com.norsazo.entity.colors.TrendsCollection;
import com.norsazo.views.activities.MainActivityResultConsumer;
import com.norsazo.views.fragments.TrendsFragment;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

/**
 * Trends loaded: once the trend colours have arrived (type 4), the sub-collections of the
 * fragment's trends are shown.
 */
public final class TrendsResultConsumer implements Consumer<Object> {
    public final TrendsFragment fragment;
    public final int type;

    public TrendsResultConsumer(TrendsFragment fragment, int type) {
        this.fragment = fragment;
        this.type = type;
    }

    @Override
    public void accept(Object colours) throws Exception {
        // Without a context the fragment is detached, and its view may be gone.
        if (fragment.getContext() == null) {
            return;
        }
        List<Object> subCollections = new ArrayList<>();
        for (Object item : fragment.items) {
            // Items that are not TrendsCollection, and collections whose sub-collection list is
            // null, are skipped.
            if (item instanceof TrendsCollection && ((TrendsCollection) item).getTrendsSubCollectionList() != null) {
                subCollections.addAll(((TrendsCollection) item).getTrendsSubCollectionList());
            }
        }
        // The container is emptied first so the list passed on replaces what was shown instead of
        // adding to it.
        fragment.binding.collectionsContainer.removeAllViews();
        new MainActivityResultConsumer(fragment, 1).accept(subCollections);
    }
}
