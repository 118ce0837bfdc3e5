package com.norsazo.persistance.repository

import com.norsazo.entity.colors.Color
import com.norsazo.entity.myidea.MyIdeaColourDetails
import io.reactivex.Observable

/** Turns the colours saved in ideas into the market data's colours. */
class MyIdeaColorsRepository(val colourRepository: ColourRepository, val ideaDao: IdeaDao? = null) {
    private val pendingRemovals = ArrayList<MyIdeaColourDetails>()

    /** Marks a saved colour to be removed from its idea (and from the favourites). */
    fun markForRemoval(details: MyIdeaColourDetails) {
        synchronized(pendingRemovals) { pendingRemovals.add(details) }
    }

    /** Applies the marked removals; emits true when any colour was removed. */
    fun updateFavouriteColors(): Observable<Boolean> = Observable.fromCallable {
        val removals = synchronized(pendingRemovals) { ArrayList(pendingRemovals).also { pendingRemovals.clear() } }
        removals.forEach {
            ideaDao?.removeColour(it.ideaId, it.colorUid)
            colourRepository.setFavourite(it.colorUid, false)
        }
        removals.isNotEmpty()
    }

    companion object {
        /** Saved colour rows (or uids) to colours; unknown uids are dropped. */
        @JvmStatic
        fun mapColorList(repository: MyIdeaColorsRepository, saved: List<*>?): Any =
            repository.colourRepository.getColours(saved.orEmpty().mapNotNull { uidOf(it) })

        /** The template colours followed by the saved colours that the template lacks. */
        @JvmStatic
        fun combineColors(repository: MyIdeaColorsRepository, template: List<Any?>, answers: List<Any?>): Any {
            val uids = template.mapNotNull { uidOf(it) }.toMutableList()
            answers.mapNotNull { uidOf(it) }.forEach { if (it !in uids) uids.add(it) }
            return repository.colourRepository.getColours(uids)
        }

        private fun uidOf(item: Any?): String? = when (item) {
            is Color -> item.uid
            is MyIdeaColourDetails -> item.colorUid
            is String -> item
            else -> null
        }
    }
}
