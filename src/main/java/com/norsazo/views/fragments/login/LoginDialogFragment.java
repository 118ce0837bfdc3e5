/*
 * Builds a sign-in prompt whose title and message come from the "title" and "message" arguments,
 * each falling back to a localized default. The sign-in button records the choice and then
 * delegates to ActionClickListener kind 9. The close button goes to ClickDispatcher2 kind 9. A
 * dismissal without sign-in chosen tells negativeCallback once through onDeclined.
 */
package com.norsazo.views.fragments.login;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import app.localization.Localizer;
import app.ui.callbacks.ActionClickListener;
import app.ui.callbacks.ClickDispatcher2;

import com.norsazo.databinding.FragmentLoginDialogBinding;
import com.norsazo.utils.LoginManager;

/**
 * Prompt asking the user to sign in: "sign in" opens the account, the close button dismisses it.
 */
public class LoginDialogFragment extends DialogFragment {
    public FragmentLoginDialogBinding binding;
    /**
     * Not set in this class; when it is null, a dismissal tells no one.
     */
    public LoginManager.DialogCallback negativeCallback;
    /**
     * Lets onDismiss tell a dismissal caused by the sign-in button from a plain close, so choosing
     * sign-in is not reported as a decline.
     */
    private boolean signInChosen;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentLoginDialogBinding.inflate(inflater, container, false);
        String message = getArguments() != null ? getArguments().getString("message") : null;
        binding.messageText.setText(message != null ? message : Localizer.getString(getActivity(), "login_save_products_account"));
        binding.signInButton.setText(Localizer.getString(getActivity(), "account_signinbutton"));
        String title = getArguments() != null ? getArguments().getString("title") : null;
        binding.titleText.setText(title != null ? title : Localizer.getString(getActivity(), "account_signinbutton"));
        ActionClickListener signIn = new ActionClickListener(this, 9);
        binding.signInButton.setOnClickListener(v -> {
            // The flag is set before the delegate runs, so if the delegate dismisses the dialog,
            // onDismiss already sees true.
            signInChosen = true;
            signIn.onClick(v);
        });
        binding.closeButton.setOnClickListener(new ClickDispatcher2(this, 9));
        return binding.getRoot();
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        if (!signInChosen && negativeCallback != null) {
            negativeCallback.onDeclined();
            // Nulling the callback makes the decline fire at most once, even if onDismiss runs
            // again.
            negativeCallback = null;
        }
    }
}
