/*
 * Drives the feedback SDK from the market data. The constructor decides once whether feedback is
 * on; only then is the SDK initialised and usabilla set, so every public method returns early
 * while usabilla is null. Form, brand and campaign lists are rebuilt from the market data on each
 * read. Reads started in the constructor or in sendEvent run on the io scheduler and deliver to
 * consumers on the main thread, printing any error. formShown ties loadForm to consumeBackPress.
 */
package com.norsazo.utils;

import android.app.Activity;
import android.content.Context;

import androidx.lifecycle.Lifecycle;

import com.norsazo.ar.views.fragments.TaskDispatchConsumer;
import com.norsazo.datamigrators.MarketDataProcessor;
import com.norsazo.entity.brands.Brand;
import com.norsazo.entity.feedback.ActiveCampaign;
import com.norsazo.entity.feedback.Feedback;
import com.usabilla.sdk.ubform.Usabilla;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Wrapper over the feedback-form SDK: forms and campaigns come from the market data's "feedback"
 * and "active_campaigns" sections; nothing runs when feedback is switched off.
 */
public final class UsabillaUtils {

    public final Context context;
    public final boolean feedbackEnabled;
    public Usabilla usabilla;
    /**
     * Set by loadForm on a match and cleared by resetForm; consumeBackPress reads it.
     */
    public boolean formShown;
    /**
     * Only onBackNavigation writes it here, setting it back to false.
     */
    public boolean eventSent;

    public UsabillaUtils(Activity activity, Lifecycle lifecycle) {
        this.context = activity;
        AppConfig config = new AppConfig(activity);
        this.feedbackEnabled = config.isFeedbackEnabled();
        if (feedbackEnabled) {
            usabilla = Usabilla.INSTANCE;
            // The SDK app id comes from the market configuration's "usabillaAppId", null when
            // absent.
            usabilla.initialize(activity.getApplicationContext(), config.preferences.getString("usabillaAppId", null));
            Observable.fromCallable(() -> feedbackForms())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new com.norsazo.utils.DataUpdateConsumer(this, 0), Throwable::printStackTrace);
            Observable.fromCallable(() -> brands())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new TaskDispatchConsumer(this, 3), Throwable::printStackTrace);
        }
    }

    private List<Feedback> feedbackForms() {
        List<Feedback> forms = new ArrayList<>();
        // Each entry of the "feedback" section gives a form; absent fields become empty strings
        // through optString.
        for (JSONObject item : MarketDataProcessor.items(context.getApplicationContext(), "feedback")) {
            forms.add(new Feedback(item.optString("name"), item.optString("passiveFormId")));
        }
        return forms;
    }

    private List<Brand> brands() {
        List<Brand> brands = new ArrayList<>();
        for (JSONObject item : MarketDataProcessor.items(context.getApplicationContext(), "brands")) {
            brands.add(new Brand(item.optString("name")));
        }
        return brands;
    }

    private List<ActiveCampaign> campaigns() {
        List<ActiveCampaign> campaigns = new ArrayList<>();
        for (JSONObject item : MarketDataProcessor.items(context.getApplicationContext(), "active_campaigns")) {
            campaigns.add(new ActiveCampaign(item.optString("eventName"), item.optString("formName")));
        }
        return campaigns;
    }

    /** Shows the passive form with this name. */
    public void loadForm(String name) {
        // Null while feedback is switched off, so nothing is loaded.
        if (usabilla == null) {
            return;
        }
        // The forms are read again synchronously on the calling thread; the first one whose name
        // matches wins, and name must not be null.
        for (Feedback form : feedbackForms()) {
            if (name.equals(form.getName())) {
                usabilla.loadFeedbackForm(form.getPassiveFormId());
                // Marked only when a form matched, so back presses stay unhandled after a miss.
                formShown = true;
                return;
            }
        }
    }

    /** Sends the event of the first active campaign that listens to it. */
    public void sendEvent(String eventName) {
        if (usabilla == null) {
            return;
        }
        // The campaign list and the event name go together to the consumer once they reach the
        // main thread.
        Observable.fromCallable(() -> campaigns())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ActionConsumer(0, this, eventName), Throwable::printStackTrace);
    }

    public void closeForm() {
        if (usabilla != null) {
            usabilla.dismiss(context);
        }
    }

    public void resetForm() {
        formShown = false;
    }

    /** Back closes an open form; returns whether it did. */
    public boolean consumeBackPress() {
        if (!formShown) {
            return false;
        }
        // Dismisses the SDK form and clears the flag, so the next back press is not consumed.
        closeForm();
        resetForm();
        return true;
    }

    /** A new screen may trigger a campaign again. */
    public void onBackNavigation() {
        eventSent = false;
    }
}
