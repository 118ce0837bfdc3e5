package com.norsazo.views.fragments.login;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;

import app.localization.Localizer;
import app.ui.callbacks.ActionClickListener;
import app.ui.callbacks.ClickDispatcher2;

import com.norsazo.databinding.FragmentLoginDialogBinding;

/**
 * Prompt asking the user to sign in: "sign in" opens the account, the close button dismisses it.
 */
public class LoginDialogFragment extends DialogFragment {
    public FragmentLoginDialogBinding binding;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentLoginDialogBinding.inflate(inflater, container, false);
        String message = getArguments() != null ? getArguments().getString("message") : null;
        binding.messageText.setText(message != null ? message : Localizer.getString(getActivity(), "login_save_products_account"));
        binding.signInButton.setText(Localizer.getString(getActivity(), "account_signinbutton"));
        binding.signInButton.setOnClickListener(new ActionClickListener(this, 9));
        binding.closeButton.setOnClickListener(new ClickDispatcher2(this, 9));
        return binding.getRoot();
    }
}
