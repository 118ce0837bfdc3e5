/*
 * Shows a title-less dialog with a transparent window telling the user that a reset was requested
 * for the address passed in the "email_id" argument. onCreateDialog strips the title, and
 * onCreateView inflates the layout, reads the argument, fills the localized texts and sets both
 * button listeners. onActivityCreated then clears the window background, and onViewCreated hands
 * the dialog to DialogUtils.
 */
package com.norsazo.views.fragments.login;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import app.localization.Localizer;

import com.norsazo.databinding.FragmentPasswordResetBinding;
import com.norsazo.letscolourDulux_PolandPL.R;
import com.norsazo.utils.DialogUtils;

/**
 * Dialog confirming that a password reset was requested for the given e-mail address.
 */

public class PasswordResetFragment extends DialogFragment {

    public FragmentPasswordResetBinding binding;

    public String emailId;

    public PasswordResetFragment() {
        // Required empty public constructor
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));


    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // requestFeature has to run before the dialog gets its content, so it is called here on
        // the freshly created dialog rather than later in onCreateView.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        binding = androidx.databinding.c_2.c(inflater, R.layout.fragment_password_reset, container,
                null);

        // reading email_id from the arguments
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Without arguments, or without that key, emailId stays null and String.format below
            // prints it as the word null.
            emailId = bundle.getString("email_id");
        }

        binding.resetRequestText.setText(String.format("%s %s%s", Localizer.getString(getActivity(),
                "login_reset_request"), emailId, "!"));

        // setting up texts and button clicks
        binding.resetInfoText.setText(Localizer.getString(getActivity(), "login_reset_password_info"));
        binding.signInButton.setText(Localizer.getString(getActivity(), "account_signinbutton"));
        binding.signInButton.setOnClickListener(new app.ui.callbacks.ButtonClickListener(this, 10));
        binding.closeButton.setOnClickListener(new app.ui.callbacks.SecondaryClickListener(this, 10));
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        DialogUtils.setupDialog(getActivity(), getDialog());
    }
}
