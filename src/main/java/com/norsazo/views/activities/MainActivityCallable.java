/*
 * Computes a value for a Callable on a target picked by caseIndex. Case 0 builds the consent SDK's
 * cache builder with a data subject identifier for MainActivity. That identifier is the device
 * advertising id when Play services returns an info object; otherwise it is a random UUID that is
 * stored once in preferences and reused afterwards. Any other index sorts the MyIdeasFragment's
 * ideas list in place with SortingComparator(1) and returns TRUE.
 */
package com.norsazo.views.activities;

import android.content.Context;

import com.norsazo.persistance.SharedPreferenceManager;
import com.norsazo.persistance.repository.SortingComparator;
import com.norsazo.views.fragments.myideas.MyIdeasFragment;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.onetrust.otpublishers.headless.Public.DataModel.OTCache;

import java.io.IOException;
import java.util.Collections;
import java.util.UUID;
import java.util.concurrent.Callable;

public final class MainActivityCallable implements Callable {
    public final int caseIndex;
    public final Object target;

    public MainActivityCallable(Object target, int caseIndex) {
        this.caseIndex = caseIndex;
        this.target = target;
    }

    @Override
    public final Object call() {
        switch (caseIndex) {
            case 0:
                MainActivity mainActivity = (MainActivity) target;
                OTCache.OTCacheBuilder newInstance = OTCache.OTCacheBuilder.newInstance();
                Context applicationContext = mainActivity.getApplicationContext();
                // The fallback UUID is kept in norsazo_preferences under onetrustUUID, so later
                // calls and later app runs get the same value back.
                SharedPreferenceManager sharedPreferenceManager = new SharedPreferenceManager(applicationContext, "norsazo_preferences", 0);
                String str = null;
                String str2 = null;
                // Prefer the advertising id; fall back to a stored random UUID
                try {
                    AdvertisingIdClient.Info advertisingIdInfo = AdvertisingIdClient.getAdvertisingIdInfo(applicationContext);
                    if (advertisingIdInfo != null) {
                        str2 = advertisingIdInfo.getId();
                    }
                    str = str2;
                    if (advertisingIdInfo == null) {
                        // A UUID is written only when none is stored, and the stored value is read
                        // back either way, so the first call and every later call return the same
                        // string.
                        String string = sharedPreferenceManager.getString("onetrustUUID", null);
                        if (string == null) {
                            sharedPreferenceManager.setString("onetrustUUID", UUID.randomUUID().toString());
                        }
                        string = sharedPreferenceManager.getString("onetrustUUID", null);
                        str = string;
                    }
                } catch (IOException | GooglePlayServicesRepairableException | GooglePlayServicesNotAvailableException unused) {
                    // A Play services failure or an I/O error takes the same stored-UUID path, so
                    // a device without Play services still gets a stable identifier.
                    String string2 = sharedPreferenceManager.getString("onetrustUUID", null);
                    if (string2 == null) {
                        sharedPreferenceManager.setString("onetrustUUID", UUID.randomUUID().toString());
                    }
                    str = sharedPreferenceManager.getString("onetrustUUID", null);
                }
                return newInstance.setDataSubjectIdentifier(str);
            default:
                // The list is sorted in place on the fragment itself; the returned TRUE only
                // signals that sorting finished.
                Collections.sort(((MyIdeasFragment) target).ideas, new SortingComparator(1));
                return Boolean.TRUE;
        }
    }
}
