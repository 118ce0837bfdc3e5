/*
 * Shows the account-deletion screen and wires its delete button to ClickHandler with kind 9.
 * onViewCreated first works out which account is meant. userId comes from the "userId" argument
 * and falls back to the signed-in user's id, while accessToken comes from the signed-in user or is
 * null. When SignUpObserver reports success, onAccountDeleted pops two back-stack entries. The
 * view model's subscriptions are cleared in onDestroy.
 */
package com.norsazo.views.fragments.login;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import app.localization.Localizer;
import app.ui.callbacks.ClickHandler;

import com.norsazo.databinding.FragmentDeleteAccountBinding;
import com.norsazo.model.profile.ProfileRegistrationData;
import com.norsazo.utils.LoginManager;
import com.norsazo.viewmodels.fragmentviewmodel.RegistrationViewModel;

/**
 * Account deletion: the delete button asks for confirmation (ClickHandler kind 9), then the
 * account is deleted through the account service.
 */
public class DeleteAccountFragment extends Fragment {
    public FragmentDeleteAccountBinding binding;
    public RegistrationViewModel accountViewModel;
    public String userId;
    public String accessToken;

    public String getLocalizedString(String key) {
        return Localizer.getString(getActivity(), key);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentDeleteAccountBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Scoped to this fragment, so the same view model survives view recreation; SignUpObserver
        // reaches it through accountViewModel.
        accountViewModel = new ViewModelProvider(this).get(RegistrationViewModel.class);
        ProfileRegistrationData user = LoginManager.getInstance(requireContext()).getUser();
        // The argument wins over the stored user; a missing Bundle or key leaves null here.
        userId = getArguments() != null ? getArguments().getString("userId") : null;
        // Example: no arguments and a signed-in user with id u1 give userId u1; with neither,
        // userId stays null.
        if (userId == null && user != null) {
            userId = user.userId;
        }
        accessToken = user != null ? user.accessToken : null;
        binding.titleText.setText(getLocalizedString("delete_account_title"));
        binding.descriptionText.setText(getLocalizedString("delete_account_confirmation_text"));
        binding.deleteButton.setText(getLocalizedString("workspace_projects_project_actionsheet_delete"));
        binding.deleteButton.setOnClickListener(new ClickHandler(this, 9));
    }

    /** The account is gone: signed out, back to where the account was opened from. */
    public void onAccountDeleted() {
        if (getActivity() != null) {
            // Two pops remove this screen and the entry beneath it; with the activity gone, the
            // fragment manager is not touched at all.
            getParentFragmentManager().popBackStack();
            getParentFragmentManager().popBackStack();
        }
    }

    @Override
    public void onDestroy() {
        if (accountViewModel != null) {
            // SignUpObserver adds its subscription to these disposables, so clearing them here
            // stops a pending result from reaching a fragment being destroyed.
            accountViewModel.disposables.clear();
        }
        super.onDestroy();
    }
}
