package com.norsazo.views.fragments.myideas

import com.norsazo.utils.ActionConsumer
import io.reactivex.functions.Consumer

/**
 * Results for My Ideas: type 1 = an idea was renamed (Boolean): the saved name is told
 * (ActionConsumer 4) and the list is reloaded.
 */
class MyIdeasConsumer(private val fragment: MyIdeasFragment, private val type: Int) : Consumer<Any?> {
    override fun accept(result: Any?) {
        if (type != 1 || fragment.context == null) return
        fragment.viewModel.ideaRepository.ideaDao.getIdeas().firstOrNull { it.ideaId == fragment.ideaId }
            ?.let { ActionConsumer(4, fragment, it).accept(result) }
        if (result == true) fragment.reload()
    }
}
