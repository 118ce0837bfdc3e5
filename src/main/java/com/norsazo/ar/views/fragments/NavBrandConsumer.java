/*
 * Consumer with two modes chosen by type. Type 0 reports a saved idea name and the emitted Long to
 * CameraFragment. Any other type builds the main activity's drawer controller from the emitted
 * brand list. first and second are read as CameraFragment and MyIdeaName in mode 0, and as
 * MainActivity and NavigationView otherwise.
 */
package com.norsazo.ar.views.fragments;

import com.norsazo.entity.brands.Brand;
import com.norsazo.entity.myidea.MyIdeaName;
import com.norsazo.views.DrawerMenuController;
import com.norsazo.views.activities.MainActivity;
import com.google.android.material.navigation.NavigationView;

import io.reactivex.functions.Consumer;

import java.util.List;

public final class NavBrandConsumer implements Consumer {
    public final int type;
    public final Object first;
    public final Object second;

    public NavBrandConsumer(int type, Object first, Object second) {
        this.type = type;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void accept(Object o) {
        switch (type) {
            case 0:
                CameraFragment.onIdeaNameSaved((CameraFragment) this.first, (MyIdeaName) this.second, (Long) o);
                return;
            default:
                {
                    MainActivity activity = (MainActivity) this.first;
                    NavigationView navigationView = (NavigationView) this.second;
                    List list = (List) o;
                    String name;
                    // The name comes from the first brand; a null list, an empty list or a null
                    // name falls back to "", so a list whose first brand has a null name gives "".
                    if (list == null || list.size() <= 0 || (name = ((Brand) list.get(0)).getName()) == null) {
                        name = "";
                    }
                    // Each call replaces drawerController with a new controller.
                    activity.drawerController = new DrawerMenuController(navigationView, activity, activity, name);
                    return;
                }
        }
    }
}
