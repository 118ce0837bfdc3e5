package com.norsazo.ar.views.fragments;

import androidx.fragment.app.Fragment;

/** A screen shown inside a visualiser bottom sheet; callers only test for it. */
public class BottomSheetChildFragment extends Fragment {
}
