package com.norsazo.persistance.repository

import com.norsazo.entity.colors.Color
import com.norsazo.entity.myidea.MyIdeaColourDetails

/** Turns the colours saved in ideas into the market data's colours. */
class MyIdeaColorsRepository(val colourRepository: ColourRepository) {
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
