/*
 * Handles clicks on the navigation drawer's entries by comparing the clicked view's id with each
 * entry's resource id in turn. Most link entries read their address from the consent helper's
 * preferences under a fixed key and open it with LinkUtils. The others call the activity or a
 * separate click listener. After the branch runs, the drawer closes if it is open, also for ids
 * that match no entry.
 */
package com.norsazo.views;

import android.view.View;

import app.helpers.ConsentHelper;
import app.ui.callbacks.ButtonClickListener;

import com.google.android.material.navigation.NavigationView;
import com.norsazo.letscolourDulux_PolandPL.R;
import com.norsazo.persistance.SharedPreferenceManager;
import com.norsazo.utils.AppConfig;
import com.norsazo.utils.LinkUtils;
import com.norsazo.views.activities.MainActivity;
import com.norsazo.views.activities.MainActivityMenuClickListener;
import com.norsazo.views.fragments.LicensesFragment;

/**
 * Clicks on the drawer's footer: social and web links open their configured address, the mail
 * icon writes to support, the survey opens the feedback form, cookie settings open the
 * preference centre, About lists the licences and the newsletter entry opens the newsletter sheet (when online and allowed). The drawer closes after
 * each click.
 */
public final class DrawerMenuListener implements View.OnClickListener {
    public final NavigationView navigationView;
    public final MainActivity activity;
    public SharedPreferenceManager preferenceManager;
    public final ConsentHelper consentHelper;
    public final AppConfig appConfig;

    public DrawerMenuListener(NavigationView navigationView, MainActivity activity) {
        this.navigationView = navigationView;
        this.activity = activity;
        // Mode 0 is Context.MODE_PRIVATE, so only this app can read the preferences file.
        this.preferenceManager = new SharedPreferenceManager(activity, "norsazo_preferences", 0);
        this.consentHelper = new ConsentHelper(activity);
        this.appConfig = new AppConfig(activity);
    }

    /**
     * Returns the string stored under the key, or null when none is stored.
     */
    private String configured(String key) {
        return consentHelper.preferences.getString(key, null);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.nav_facebook) {
            LinkUtils.openLink(activity, configured("facebookUrl"));
        } else if (id == R.id.nav_instagram) {
            LinkUtils.openLink(activity, configured("instagramUrl"));
        } else if (id == R.id.nav_twitter) {
            // Only the account id is configured here; it is appended to the fixed Twitter profile
            // address.
            LinkUtils.openLink(activity, "https://twitter.com/" + configured("twitterId"));
        } else if (id == R.id.nav_youtube) {
            LinkUtils.openLink(activity, configured("youtubeUrl"));
        } else if (id == R.id.nav_pinterest) {
            LinkUtils.openLink(activity, configured("pinterestUrl"));
        } else if (id == R.id.nav_line) {
            LinkUtils.openLink(activity, configured("lineUrl"));
        } else if (id == R.id.nav_wechat) {
            LinkUtils.openLink(activity, configured("weChatUrl"));
        } else if (id == R.id.nav_weibo) {
            LinkUtils.openLink(activity, configured("weiboUrl"));
        } else if (id == R.id.nav_mail) {
            activity.sendEmail();
        } else if (id == R.id.navigation_item_sitelink) {
            LinkUtils.openLink(activity, configured("brandWebsite"));
        } else if (id == R.id.navigation_item_buy_now) {
            LinkUtils.openLink(activity, configured("buy_now"));
        } else if (id == R.id.navigation_item_find_painter) {
            LinkUtils.openLink(activity, configured("find_painter"));
        } else if (id == R.id.tv_survey) {
            // The survey click is passed, with the same view, to a MainActivityMenuClickListener.
            new MainActivityMenuClickListener(activity, 0).onClick(view);
        } else if (id == R.id.navigation_item_policy) {
            // The privacy policy address comes from the consent helper, not from a stored key.
            LinkUtils.openLink(activity, consentHelper.getPrivacyPolicyUrl());
        } else if (id == R.id.navigation_cookie_setting) {
            // Shows the in-app preference centre. The preference_center_manage entry below instead
            // opens a configured address.
            activity.showPreferenceCenter();
        } else if (id == R.id.navigation_item_accuracy) {
            LinkUtils.openLink(activity, configured("colourAccuracyUrl"));
        } else if (id == R.id.tv_about) {
            activity.showFragment(new LicensesFragment());
        } else if (id == R.id.join_our_newsLetter) {
            // The newsletter click is passed to a ButtonClickListener built with the label
            // "hamburger".
            new ButtonClickListener("hamburger", 11).onClick(view);
        } else if (id == R.id.preference_center_manage) {
            LinkUtils.openLink(activity, configured("preferenceCenterURL"));
        }
        // Runs after the action, so the drawer closes only once the click is handled. The isOpen
        // check skips a drawer that is already closed.
        if (activity.binding.drawerLayout.isOpen()) {
            activity.binding.drawerLayout.close();
        }
    }
}
