package com.norsazo.views.fragments.login;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import app.localization.Localizer;
import app.ui.callbacks.ClickHandler;

import com.norsazo.databinding.FragmentLoginOptionsBinding;
import com.norsazo.views.activities.MainActivity;

/**
 * Choice between signing in and creating an account.
 */
public class LoginOptionsFragment extends Fragment {
    public FragmentLoginOptionsBinding binding;

    public String getLocalizedString(String key) {
        return Localizer.getString(getActivity(), key);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentLoginOptionsBinding.inflate(inflater, container, false);
        binding.signInButton.setText(getLocalizedString("account_signinbutton"));
        binding.signUpButton.setText(getLocalizedString("login_signup_text"));
        binding.signInButton.setOnClickListener(v -> ((MainActivity) requireActivity())
                .showFragmentWithTag(new LoginFragment(), LoginFragment.class.getName()));
        binding.signUpButton.setOnClickListener(new ClickHandler(this, 10));
        return binding.getRoot();
    }
}
