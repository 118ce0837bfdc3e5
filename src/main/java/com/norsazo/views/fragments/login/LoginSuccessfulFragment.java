/*
 * Dialog that joins the localized success text and the "email_id" argument into one message and
 * closes on its OK button.
 */
package com.norsazo.views.fragments.login;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;

import app.localization.Localizer;

import com.norsazo.databinding.FragmentLoginSuccessfulBinding;

/**
 * Dialog telling the user that the account given in "email_id" is signed in.
 */
public class LoginSuccessfulFragment extends DialogFragment {
    public FragmentLoginSuccessfulBinding binding;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentLoginSuccessfulBinding.inflate(inflater, container, false);
        String email = getArguments() != null ? getArguments().getString("email_id") : null;
        // Example: success text T and e-mail E give "T E". With no e-mail argument, the message is
        // T followed by a trailing space.
        binding.messageText.setText(String.format("%s %s", Localizer.getString(getActivity(), "login_successful_text"), email == null ? "" : email));
        binding.okButton.setText(Localizer.getString(getActivity(), "workspace_ok"));
        // The OK button only dismisses; no result is passed back.
        binding.okButton.setOnClickListener(v -> dismiss());
        return binding.getRoot();
    }
}
