package com.norsazo.framework.base

/** A tab root screen that shows the floating action button. */
abstract class ActionButtonFragment : BaseFragment()
