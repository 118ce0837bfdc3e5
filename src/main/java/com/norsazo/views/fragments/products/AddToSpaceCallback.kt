package com.norsazo.views.fragments.products

/** Outcome of adding the product to the idea's space [spaceId]. */
class AddToSpaceCallback(private val fragment: ProductDetailFragment, private val spaceId: String?) {
    fun onAdded() {
        fragment.selectedSpaceId = spaceId
        if (fragment.context != null) fragment.showIdeaResult(fragment.ideaName, fragment.productId, true)
    }

    fun onFailed(error: Throwable) {
        fragment.selectedSpaceId = null
    }
}
