/*
 * Handles two menu clicks of MainActivity, chosen by caseIndex. Case 0 does nothing while offline.
 * Online, it opens the Home feedback form when consent category C0003 is allowed and feedback is
 * enabled; without that category it shows an explanatory dialog instead. Any other index closes
 * the drawer if it is open and opens the dialer on the brandPhone number stored in
 * norsazo_configurations.
 */
package com.norsazo.views.activities;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import app.dialogs.DialogClickListener;
import app.localization.Localizer;
import app.ui.callbacks.ClickActionListener;

import com.norsazo.framework.base.MessageDialogHolder;
import com.norsazo.persistance.SharedPreferenceManager;
import com.norsazo.utils.onetrust.OneTrustUtils;

public final class MainActivityMenuClickListener implements View.OnClickListener {
    public final int caseIndex;
    public final MainActivity activity;

    public MainActivityMenuClickListener(MainActivity mainActivity, int caseIndex) {
        this.caseIndex = caseIndex;
        this.activity = mainActivity;
    }

    @Override
    public final void onClick(View v) {
        switch (caseIndex) {
            case 0:
                if (com.norsazo.utils.AlertUtils.isNetworkAvailable(activity)) {
                    if (OneTrustUtils.isCategoryAllowed(activity, "C0003")) {
                        if (activity.appConfiguration.isFeedbackEnabled()) {
                            // The button is disabled before the form loads, so further taps on it
                            // are ignored until something re-enables it.
                            activity.binding.oneTrustButton.setEnabled(false);
                            activity.usabillaUtils.loadForm("Home");
                        }
                    } else {
                        // Functional cookies are off: explain and offer the cookie settings
                        MessageDialogHolder messageDialogHolder = new MessageDialogHolder();
                        // Html.fromHtml with a <u> wrapper underlines the localized settings label
                        // so it reads as a link. The settings label and the close area each get
                        // their own listener, both built with index 7 around this dialog holder.
                        messageDialogHolder.showMessageDialog(activity, Localizer.getString(activity, "functional_cookies_Title"), Localizer.getString(activity, "functional_cookies_Description"));
                        ((TextView) messageDialogHolder.settingsButton).setText(Html.fromHtml("<u>" + Localizer.getString(activity, "mainmenu_CookiesSettings") + "</u>"));
                        ((TextView) messageDialogHolder.settingsButton).setOnClickListener(new DialogClickListener(7, activity, messageDialogHolder));
                        ((View) messageDialogHolder.closeLayout).setOnClickListener(new ClickActionListener(messageDialogHolder, 7));
                    }
                }

                break;
            default:
                if (activity.binding.drawerLayout.isOpen()) {
                    activity.binding.drawerLayout.close();
                }
                // ACTION_DIAL only puts the number into the dialer, so no call permission is
                // involved and the user still has to place the call.
                Intent intent = new Intent("android.intent.action.DIAL");
                Context applicationContext = activity.getApplicationContext();
                intent.setData(Uri.parse("tel:" + new SharedPreferenceManager(applicationContext,
                        "norsazo_configurations", 0).getString("brandPhone", null)));
                activity.startActivity(intent);

                break;
        }
    }
}
