/*
 * On success, remembers the space and shows the name of the first stored idea with that space id;
 * on failure, clears the selected space.
 */
package com.norsazo.views.fragments.products

import com.norsazo.utils.IdeaRepository

/** Outcome of adding the product to the idea's space [spaceId]. */
class AddToSpaceCallback(private val fragment: ProductDetailFragment, private val spaceId: String?) {
    fun onAdded() {
        fragment.selectedSpaceId = spaceId
        val context = fragment.context ?: return
        // With no matching idea, null is passed as the idea name.
        val idea = IdeaRepository(context).ideaDao.getIdeas().firstOrNull { it.spaceId == spaceId }
        fragment.showIdeaResult(idea?.ideaName, fragment.productId, true)
    }

    fun onFailed(error: Throwable) {
        fragment.selectedSpaceId = null
    }
}
