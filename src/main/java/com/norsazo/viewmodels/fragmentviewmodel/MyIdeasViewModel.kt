/*
 * Gives the ideas screens access to stored ideas through the idea DAO. Reads and inserts are
 * wrapped with fromCallable, so the DAO call runs only on subscription and on the subscriber's
 * scheduler. The name check and the rename run at once on the calling thread.
 */
package com.norsazo.viewmodels.fragmentviewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import com.norsazo.entity.myidea.MyIdeaName
import com.norsazo.persistance.repository.ColourRepository
import com.norsazo.persistance.repository.MyIdeaColorsRepository
import com.norsazo.utils.IdeaRepository
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable

/** The user's ideas, their colours and products. */
class MyIdeasViewModel(application: Application) : AndroidViewModel(application) {
    @JvmField
    val ideaRepository = IdeaRepository(application)

    @JvmField
    val colourRepository = ColourRepository(application)

    /**
     * Must stay below both repositories. Property initializers run in declaration order, and this
     * one reads both.
     */
    @JvmField
    val repository = MyIdeaColorsRepository(colourRepository, ideaRepository.ideaDao)

    @JvmField
    val disposables = CompositeDisposable()

    fun getIdeas(): Observable<List<MyIdeaName>> = Observable.fromCallable { ideaRepository.ideaDao.getIdeas() }

    /** Stores the idea; emits its new id. */
    fun saveIdea(idea: MyIdeaName): Observable<Int> =
        Observable.fromCallable { ideaRepository.ideaDao.insertIdea(idea).ideaId }

    fun ideaNameExists(name: String): Boolean = ideaRepository.ideaDao.countIdeasNamed(name) > 0

    /**
     * Compares the DAO's count of changed rows: 1 gives true, and 0 (no idea with that id) gives
     * false.
     */
    fun renameIdea(ideaId: Int, name: String): Boolean = ideaRepository.ideaDao.renameIdea(ideaId, name) > 0

    fun getIdeaColours(ideaId: Int): Observable<Any> = Observable.fromCallable {
        MyIdeaColorsRepository.mapColorList(repository, ideaRepository.ideaDao.getColours(ideaId))
    }

    override fun onCleared() = disposables.clear()
}
