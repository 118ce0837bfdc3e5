package com.norsazo.framework.base

/** A screen that fades in when pushed into a tab (MainActivity.showFragmentInContainer). */
abstract class FadeInFragment : BaseFragment()
