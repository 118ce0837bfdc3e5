package com.norsazo.framework.base

/** A screen that replaces the tab's child stack down to its root (MainActivity.replaceChildFragment). */
abstract class BaseChildFragment : BaseFragment()
