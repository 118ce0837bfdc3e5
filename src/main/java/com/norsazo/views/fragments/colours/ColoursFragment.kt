package com.norsazo.views.fragments.colours

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.lifecycle.ViewModelProvider
import app.localization.Localizer
import com.norsazo.databinding.FragmentColoursBinding
import com.norsazo.utils.UiUpdateConsumer
import com.norsazo.viewmodels.ColourPillarsViewModel
import com.norsazo.views.fragments.TrendsFragment

/**
 * The colours tab: one page per colour collection, then trends, favourites, recent colours, the
 * colour families (pillars), the collections and the colour picker.
 * "launch_page" (a page key) picks the first page shown.
 */
class ColoursFragment : Fragment() {
    lateinit var binding: FragmentColoursBinding
    lateinit var viewModel: ColourPillarsViewModel
    lateinit var pagerAdapter: PagerAdapter
    @JvmField var tabPosition: Int = DEFAULT_TAB
    @JvmField var launchPage: Int = DEFAULT_TAB
    private var navigation: io.reactivex.disposables.Disposable? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentColoursBinding.inflate(inflater, container, false)
        viewModel = ViewModelProvider(this).get(ColourPillarsViewModel::class.java)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val collections = viewModel.repository.getCollections()
        // The collections and colour-picker pages are keyed by the titles the app's entries send as launch_page.
        val named = listOf(Localizer.getString(context, "collections_title"), Localizer.getString(context, "scanner_colour_picker_title"))
        val titles = collections.map { it.name.orEmpty() } + listOf("Trends", "Favourites", "Recent", "Families") + named
        val keys = collections.map { it.collectionId.orEmpty() } + listOf(PAGE_TRENDS, PAGE_FAVOURITES, PAGE_RECENT, PAGE_FAMILIES) + named
        viewModel.tabIdentifier = keys
        pagerAdapter = PagerAdapter(keys, titles)
        binding.viewPager.adapter = pagerAdapter
        binding.tabLayout.setupWithViewPager(binding.viewPager)
        binding.viewPager.addOnPageChangeListener(object : androidx.viewpager.widget.ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                tabPosition = position
                getAnalyticsNameAndSave(keys[position])
                UiUpdateConsumer(this@ColoursFragment, 1).accept(keys)
            }
        })
        arguments?.let { if (it.containsKey("launch_page")) MultiTaskRunnable(0, this, it).run() }
        launchPage = binding.viewPager.currentItem
        tabPosition = launchPage
        navigation = com.norsazo.views.fragments.stores.utils.StoreEventBus.getInstance().colourNavigationSubject
            .subscribe { MultiTaskRunnable(0, this, it).run() }
    }

    override fun onDestroyView() {
        navigation?.dispose()
        super.onDestroyView()
    }

    /** Remembers the shown page's key for analytics and returns it. */
    fun getAnalyticsNameAndSave(key: String): String {
        requireContext().getSharedPreferences("norsazo_colours", 0).edit().putString("last_colour_page", key).apply()
        return key
    }

    inner class PagerAdapter(@JvmField val pageKeys: List<String>?, private val titles: List<String>) :
        FragmentStatePagerAdapter(childFragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
        override fun getCount() = pageKeys!!.size
        override fun getPageTitle(position: Int): CharSequence = titles[position]
        override fun getItem(position: Int): Fragment = when (val key = pageKeys!![position]) {
            PAGE_TRENDS -> TrendsFragment()
            titles[titles.size - 2] -> ColourCollectionFragment()
            titles.last() -> ColourScannerFragment().apply { arguments = this@ColoursFragment.arguments }
            else -> ColourTabFragment().apply { arguments = Bundle().apply { putString("page_key", key) } }
        }
    }

    companion object {
        const val DEFAULT_TAB = 0
        const val PAGE_TRENDS = "trends"
        const val PAGE_FAVOURITES = "favourites"
        const val PAGE_RECENT = "recent"
        const val PAGE_FAMILIES = "families"
    }
}
