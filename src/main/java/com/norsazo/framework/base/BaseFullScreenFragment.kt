package com.norsazo.framework.base

/** A screen shown over the whole activity in its main container; back there finishes the app. */
abstract class BaseFullScreenFragment : BaseFragment()
