/*
 * Shows the user's ideas and routes taps from the list. reload() fetches ideas through the view
 * model on the IO scheduler. On the main thread it rebuilds the shared list as IdeaItems with
 * colour counts, sorts it through MainActivityCallable and refreshes the adapter. It runs on every
 * resume and after each delete. A tap records the idea in ideaId/ideaName, which MyIdeasConsumer
 * and showColours read. A long press then opens the rename dialog, and a short tap loads the
 * idea's colours. All subscriptions go into one CompositeDisposable that is cleared when the view
 * is destroyed.
 */
package com.norsazo.views.fragments.myideas

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.norsazo.adapters.IdeaAdapter
import com.norsazo.databinding.FragmentMyIdeasBinding
import com.norsazo.entity.colors.Color
import com.norsazo.framework.base.ActionButtonFragment
import com.norsazo.framework.base.ProjectStartHandler
import com.norsazo.model.IdeaItem
import com.norsazo.utils.ActionConsumer
import com.norsazo.viewmodels.fragmentviewmodel.MyIdeasViewModel
import com.norsazo.views.activities.MainActivity
import com.norsazo.views.activities.MainActivityCallable
import com.norsazo.views.activities.MainActivityResultConsumer
import com.norsazo.views.fragments.ColourPagerFragment
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

/**
 * My Ideas: the user's ideas, newest first; a tap shows the idea's colours, a long press renames
 * it, the icon deletes it.
 */
class MyIdeasFragment : ActionButtonFragment(), ProjectStartHandler, IdeaAdapter.Listener {
    lateinit var binding: FragmentMyIdeasBinding
    lateinit var viewModel: MyIdeasViewModel
    /**
     * This is the same list instance the adapter was given, so reload() must clear and refill it
     * in place rather than replace it.
     */
    @JvmField val ideas: MutableList<IdeaItem> = ArrayList()
    /**
     * Holds the idea tapped last, and stays 0 until a tap; showColours and the rename result use
     * it.
     */
    @JvmField var ideaId: Int = 0
    @JvmField var ideaName: String? = null
    /**
     * clear() in onDestroyView disposes the subscriptions but keeps the container usable, so a
     * recreated view can add new ones.
     */
    @JvmField val disposables = CompositeDisposable()
    private lateinit var adapter: IdeaAdapter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentMyIdeasBinding.inflate(inflater, container, false)
        viewModel = ViewModelProvider(this).get(MyIdeasViewModel::class.java)
        adapter = IdeaAdapter(ideas, this)
        binding.ideasList.layoutManager = LinearLayoutManager(requireContext())
        binding.ideasList.adapter = adapter
        binding.addButton.text = "+"
        binding.addButton.setOnClickListener { startProject() }
        return binding.root
    }

    /** The floating "start project" button over this screen starts a new idea, as the add button does. */
    override fun startProject() {
        (activity as? MainActivity)?.showFragment(NewIdeaFragment())
    }

    override fun onResume() {
        super.onResume()
        reload()
    }

    /** Reloads the ideas from the store and shows them newest first. */
    fun reload() {
        disposables.add(viewModel.getIdeas().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe { list ->
                ideas.clear()
                // The colour count for each row comes from a separate store call per idea, made
                // inside the subscriber.
                list.forEach { ideas.add(IdeaItem(it.ideaId, it.ideaName, it.timeStamp, viewModel.ideaRepository.ideaDao.getColours(it.ideaId).size)) }
                // Sorting has to run after the refill and before notifyDataSetChanged, so the rows
                // are drawn already sorted.
                MainActivityCallable(this, DEFAULT_SORT).call()
                binding.emptyText.visibility = if (ideas.isEmpty()) View.VISIBLE else View.GONE
                adapter.notifyDataSetChanged()
            })
    }

    override fun onIdeaClick(idea: IdeaItem, longPress: Boolean) {
        // The tapped idea is stored before either branch runs, so the rename result and the colour
        // screen both see the right idea.
        ideaId = idea.ideaId
        ideaName = idea.ideaName
        if (longPress) {
            val dialog = IdeaNameDialogFragment()
            dialog.arguments = Bundle().apply { putString("idea_name_key", idea.ideaName) }
            // The dialog's name stream is tracked in disposables, so it stops when this view is
            // destroyed.
            disposables.add(dialog.names.subscribe(MainActivityResultConsumer(this, 2)))
            dialog.show(childFragmentManager, null)
            return
        }
        // On a short tap, the colours are loaded off the main thread and passed, with the idea's
        // name, to ActionConsumer type 3 on the main thread.
        disposables.add(viewModel.getIdeaColours(idea.ideaId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe { colours -> ActionConsumer(3, this, idea.ideaName).accept(colours) })
    }

    override fun onIdeaRemoved(idea: IdeaItem) {
        // The delete runs on the calling thread before reload(), so the reload already sees the
        // idea removed.
        viewModel.ideaRepository.ideaDao.deleteIdea(idea.ideaId)
        reload()
    }

    /** Opens the colours of the idea [name]; an idea without colours opens its detail instead. */
    fun showColours(name: String, colours: List<*>) {
        // Only Color elements are kept; for example, a list of three Colors and one other object
        // opens the pager with three pages, while a list with no Color opens IdeaDetailFragment.
        val list = ArrayList(colours.filterIsInstance<Color>())
        val fragment: Fragment = if (list.isEmpty()) IdeaDetailFragment().apply {
            arguments = Bundle().apply { putInt("idea_id_key", ideaId); putString("idea_name_key", name) }
        } else ColourPagerFragment().apply {
            arguments = Bundle().apply {
                // The pager always opens on its first colour.
                putInt("selectedPosition", 0)
                putParcelableArrayList("colorList", list)
                putInt("idea_id_key", ideaId)
                putString("idea_name_key", name)
            }
        }
        (activity as? MainActivity)?.showFragment(fragment)
    }

    override fun onDestroyView() {
        disposables.clear()
        super.onDestroyView()
    }

    companion object {
        /** MainActivityCallable's branch that sorts the ideas newest first. */
        const val DEFAULT_SORT = 99
    }
}
