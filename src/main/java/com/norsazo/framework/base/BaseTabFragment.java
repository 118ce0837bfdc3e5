package com.norsazo.framework.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.norsazo.databinding.FragmentBaseTabBinding;

/**
 * Container of one bottom-navigation tab: shows the tab's root screen in its child container
 * (R.id.child_fragment_container, where screens nested in the tab also push their siblings) and
 * stacks the screens opened from it on the child back stack. The binding is null while the tab
 * has no view.
 */
public abstract class BaseTabFragment extends Fragment {

    /** Whoever switches the tabs (MainActivity). */
    public interface TabNavigationListener {
        void openTab(int tabId, Bundle args);
    }

    /** The tab's views. */
    public static final class TabBinding {
        public final FrameLayout childContainer;

        TabBinding(FragmentBaseTabBinding views) {
            childContainer = views.childFragmentContainer;
        }
    }

    public TabBinding binding;

    /** The screen the tab shows when nothing is stacked on it. */
    public abstract Fragment createRootFragment();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FragmentBaseTabBinding views = FragmentBaseTabBinding.inflate(inflater, container, false);
        binding = new TabBinding(views);
        return views.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A routed link locks the drawer; it is unlocked when the tab's root shows again.
        getChildFragmentManager().addOnBackStackChangedListener(() -> {
            if (getChildFragmentManager().getBackStackEntryCount() == 0 && getActivity() instanceof com.norsazo.views.activities.MainActivity) {
                ((com.norsazo.views.activities.MainActivity) getActivity()).unlockDrawer();
            }
        });
        if (getCurrentChildFragment() == null) {
            Fragment root = createRootFragment();
            root.setArguments(getArguments());
            getChildFragmentManager().beginTransaction()
                    .replace(binding.childContainer.getId(), root, root.getClass().getName())
                    .commit();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }

    public Fragment getCurrentChildFragment() {
        if (binding == null || !isAdded()) {
            return null;
        }
        return getChildFragmentManager().findFragmentById(binding.childContainer.getId());
    }

    /** Pushes a screen on the tab's child stack; back returns to the one below. */
    public void showChildFragment(Fragment fragment, String tag) {
        if (fragment == null || binding == null) {
            return;
        }
        getChildFragmentManager().beginTransaction()
                .replace(binding.childContainer.getId(), fragment, tag != null ? tag : fragment.getClass().getName())
                .addToBackStack(tag)
                .commit();
    }

    /** Closes every stacked screen, back to the tab's root. */
    public void closeChildFragments() {
        if (getChildFragmentManager().getBackStackEntryCount() > 0) {
            getChildFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
    }

    /** As closeChildFragments, done at once, before a new screen is routed into the tab. */
    public void clearBackStack() {
        if (getChildFragmentManager().getBackStackEntryCount() > 0) {
            getChildFragmentManager().popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
    }

    /** The top screen may handle back; otherwise it is closed, and on the root the app finishes. */
    public void onBackPressed() {
        Fragment top = getCurrentChildFragment();
        if (top instanceof BaseFragment && ((BaseFragment) top).onBackPressed()) {
            return;
        }
        if (getChildFragmentManager().getBackStackEntryCount() > 0) {
            getChildFragmentManager().popBackStack();
        } else if (getActivity() != null) {
            getActivity().finish();
        }
    }
}
