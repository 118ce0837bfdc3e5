package com.norsazo.views.fragments.stores

/** Keeps the loaded stores on its host screen. */
class StoresObserver(val host: StoresFragment)
