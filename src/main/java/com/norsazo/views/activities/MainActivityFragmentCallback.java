/*
 * Responds to an alert action by replacing MainActivity's main container with a new
 * FollowUpFragment, tagged with its class name. Nothing is attached once the activity is finishing
 * or destroyed.
 */
package com.norsazo.views.activities;

import androidx.fragment.app.FragmentManager;

import app.localization.EnumLabels;

import com.norsazo.utils.AlertUtils;
import com.norsazo.utils.DialogUtils;
import com.norsazo.views.fragments.FollowUpFragment;

public final class MainActivityFragmentCallback implements AlertUtils.OnActionListener {
    public final MainActivity activity;

    public MainActivityFragmentCallback(MainActivity mainActivity) {
        activity = mainActivity;
    }

    @Override
    public final void onAction() {
        MainActivity mainActivity = activity;
        FollowUpFragment followUpFragment = new FollowUpFragment();
        // Only attach the fragment while the activity is still alive
        if (!mainActivity.isFinishing() && !mainActivity.isDestroyed()) {
            FragmentManager supportFragmentManager = mainActivity.getSupportFragmentManager();
            androidx.fragment.app.FragmentTransaction transaction = EnumLabels.createTransaction(supportFragmentManager, supportFragmentManager);
            transaction.replace(mainActivity.binding.mainContainer.getId(), followUpFragment, FollowUpFragment.class.getName());
            // commitAllowingStateLoss lets the replace go through even after state has been saved,
            // where commit would throw. executePendingTransactions then applies it before onAction
            // returns.
            transaction.commitAllowingStateLoss();
            mainActivity.getSupportFragmentManager().executePendingTransactions();
        }
    }
}
