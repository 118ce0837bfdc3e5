package com.norsazo.viewmodels.fragmentviewmodel

import java.util.concurrent.Callable

/** Renames an idea in the background; true when the idea was found. */
class UpdateIdeaCallable(
    private val viewModel: MyIdeasViewModel,
    private val ideaId: Int,
    private val name: String,
) : Callable<Boolean> {
    override fun call(): Boolean = viewModel.renameIdea(ideaId, name)
}
