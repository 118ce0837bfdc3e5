package com.norsazo.framework.base

/** Marker of screens that take part in the fragment callbacks of their host. */
interface FragmentCallbacks
