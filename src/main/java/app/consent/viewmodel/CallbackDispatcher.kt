/*
 * Routes many unrelated callback and functional interfaces to one handler object. Each instance
 * holds a target and a caseId, and the interface method that gets called (plus caseId where
 * several cases share apply or accept) decides how target is cast and what runs. Because target is
 * cast without checks, pairing a caseId with the wrong target type throws ClassCastException only
 * when the callback fires. The onComplete path reads a downloaded model file into named float
 * tensors, renames them and builds a Model, then downloads or passes on each use case's rule file.
 */
package app.consent.viewmodel

import android.os.Bundle
import android.os.Parcelable
import android.util.Pair
import android.view.View

import androidx.activity.j
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.fragment.app.Fragment
import androidx.paging.PagingData

import app.consent.util.ConsentUtils
import app.core.util.Texts

import com.norsazo.adapters.ColorsTypeEnhancement
import com.norsazo.ar.views.fragments.BottomSheetChildFragment
import com.norsazo.entity.brands.Products
import com.norsazo.entity.colors.TrendsCollection
import com.norsazo.entity.colors.TrendsSubCollection
import com.norsazo.framework.base.SimpleSearchEditText
import com.norsazo.model.InspirationModelWithColourList
import com.norsazo.model.shoppingcart.cartdetails.LineItem
import com.norsazo.model.shoppingcart.cartdetails.ShoppingCart
import com.norsazo.persistance.repository.TaskDispatcher
import com.norsazo.utils.LinkUtils
import com.norsazo.utils.EventHelper
import com.norsazo.utils.ListLoader
import com.norsazo.utils.orderhistory.OrderHistoryHelper
import com.norsazo.viewmodels.fragmentviewmodel.CartViewModel
import com.norsazo.viewmodels.fragmentviewmodel.ListViewModel
import com.norsazo.views.activities.MainActivity
import com.norsazo.views.fragments.colours.ColourDetailFragment
import com.norsazo.views.fragments.SearchFragment
import com.norsazo.views.fragments.colours.ColorVariantFragment
import com.norsazo.views.fragments.colours.ColourFilterFragment
import com.norsazo.views.fragments.colours.ColourTabFragment
import com.norsazo.views.fragments.myorders.MyOrdersFragment
import com.norsazo.views.fragments.paintcalculator.PaintCalculatorFragment
import com.norsazo.views.fragments.products.ProductDetailFragment
import com.norsazo.views.fragments.producttocolours.AllColorsForProducts
import com.norsazo.views.fragments.stores.StoresCallback
import com.norsazo.views.fragments.stores.helpers.FilterHelper
import com.norsazo.views.fragments.stores.interfaces.FilterSelectionListener
import com.facebook.appevents.internal.FileDownloadTask
import com.facebook.appevents.ml.MTensor
import com.facebook.appevents.ml.Model
import com.facebook.appevents.ml.ModelManager
import com.facebook.appevents.ml.Utils
import com.facebook.internal.FeatureManager
import com.facebook.internal.instrument.crashshield.CrashShieldHandler
import com.facebook.internal.instrument.errorreport.ErrorReportData
import com.google.android.datatransport.runtime.TransportContext
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkInitializer
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.firebase.inappmessaging.internal.l0
import com.google.firebase.inappmessaging.internal.n0
import com.onetrust.otpublishers.headless.Public.uiutils.OTVendorUtils

import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.internal.operators.maybe.MaybeEmpty

import java.io.DataInputStream
import java.io.File
import java.io.FileInputStream
import java.io.InputStream
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.Arrays
import java.util.concurrent.CountDownLatch

import org.json.JSONObject

/**
 * target and caseId are fixed at construction, and one instance can be handed to any of the
 * implemented interfaces; the meaning comes only from the method the caller invokes and the caseId
 * it was built with.
 */
class CallbackDispatcher(val target: Any, val caseId: Int) : OTVendorUtils.ItemListener,
    Consumer<Any>, SimpleSearchEditText.SearchListener, EventHelper.Listener,
    FilterSelectionListener, FilterHelper.Listener, FeatureManager.Callback, FileDownloadTask.Callback,
    ActivityResultCallback<ActivityResult>, SynchronizationGuard.CriticalSection<Any?>,
    Continuation<Any?, Any?>, Function<Any, Any?> {
    /**
     * As an Rx Function: case 2 fills cart line items with product data, case 3 wraps a trends
     * collection in an Observable, and every other caseId maps a list through
     * ListViewModel.mapList.
     */
    override fun apply(o: Any): Any? = when (caseId) {
        2 -> with(target as CartViewModel) {
            val shoppingCart = o as ShoppingCart
            // A cart whose lineItems is null is returned unchanged.
            if (shoppingCart.lineItems != null) {
                for (lineItem: LineItem in shoppingCart.lineItems) {
                    var imagePath: String? = null
                    var category: String?
                    try {
                        // blockingGet blocks the calling thread once per line item, so the items
                        // are resolved one after another.
                        val product = repository.getProductImage(
                                lineItem.productVariant.santa_maria_product_id)
                                .blockingGet() as Products
                        imagePath = product.packshotFilepath
                        category = product.categoryName
                    } catch (e: Exception) {
                        e.message
                        category = ""
                    }
                    lineItem.displayImage = imagePath
                    lineItem.interiorOrExterior = category
                }
            }
            shoppingCart
        }
        // Case 3 returns an Observable rather than a plain value, so the caller gets a stream. An
        // empty list yields a model built from this collection alone.
        3 -> with(target as TrendsCollection) {
            val colorList = o as List<*>
            if (colorList.size > 0) {
                val trendsCollectionWithColors =
                    InspirationModelWithColourList()
                // Only the first sub-collection is used, and any further entries in the list are
                // ignored.
                trendsCollectionWithColors.trendsSubCollection = colorList[0] as TrendsSubCollection
                trendsCollectionWithColors.trendsCollection = this
                trendsCollectionWithColors.trendsCollectionColorId = colorCollectionId
                // listOfColours is set only when the sub-collection has colours; otherwise the
                // model keeps its default value.
                if (!LinkUtils.isEmpty((colorList[0] as TrendsSubCollection).colours)) {
                    trendsCollectionWithColors.listOfColours = (colorList[0] as TrendsSubCollection).colours
                }
                Observable.just(trendsCollectionWithColors)
            } else Observable.just(InspirationModelWithColourList(this))
        }
        else -> {
            ListViewModel.mapList(target as ListViewModel, o as List<*>)
        }
    }

    /**
     * As an Rx Consumer, accept runs a UI or state side effect for caseId 0 through 9. Any other
     * caseId sets field c of an n0 target to the empty Maybe.
     */
    override fun accept(o: Any) {
        when (caseId) {
            0 -> {
                (target as ListLoader.Callback).onListLoaded(o as List<*>)
            }
            1 -> {
                (target as OrderHistoryHelper).loadingView.show()
            }
            2 -> with(target as MainActivity) {
                // The pair carries the selected index first and the colour list second. The list
                // is copied into a new ArrayList because putParcelableArrayList takes that type.
                val selectedPos = o as Pair<*, *>
                val colorDetail: Fragment = ColourDetailFragment()
                val bundle = Bundle()
                bundle.putInt("selectedPosition", selectedPos.first as Int)
                bundle.putBoolean("deeplink_triggered", true)
                @Suppress("UNCHECKED_CAST")
                bundle.putParcelableArrayList("colorList", ArrayList(selectedPos.second as Collection<Parcelable>))
                colorDetail.setArguments(bundle)
                showFragment(colorDetail)
            }
            3 -> with(target as ColorVariantFragment) {
                val colorsTypeEnhancement = ColorsTypeEnhancement(o as List<*>,
                        com.adyen.checkout.blik.e(this, 8),
                        targetFragment != null && targetFragment is BottomSheetChildFragment)
                mColorVariantBinding.productColorsRecyclerviewId.adapter = colorsTypeEnhancement
                // After attaching the adapter, the list scrolls to selectedPos and then schedules
                // a follow-up task on the view 100 ms later.
                mColorVariantBinding.productColorsRecyclerviewId.scrollToPosition(selectedPos)
                mColorVariantBinding.productColorsRecyclerviewId.postDelayed(j(this, 5), 100L)
            }
            4 -> with(target as ColourTabFragment) {
                // Items are appended to colorVariantList, so repeated emissions accumulate instead
                // of replacing earlier ones.
                colorVariantList.addAll(o as List<*>)
                val variantList = colorVariantList
                // Hides the tab list and shows the detailed colour list in its place.
                binding.recyclerViewTab3.setVisibility(View.GONE)
                binding.rvDetailedColor.setVisibility(View.VISIBLE)
                binding.rvDetailedColor.setLayoutManager(mLayoutManager)
                colorsTypeMergedAdapter.items = variantList
                // notifyDataSetChanged redraws every row because items was replaced as a whole.
                colorsTypeMergedAdapter.notifyDataSetChanged()
                binding.rvDetailedColor.setAdapter(colorsTypeMergedAdapter)
            }
            5 -> with(target as MyOrdersFragment) {
                @Suppress("UNCHECKED_CAST")
                paginationAdapter.submitData(lifecycle, o as PagingData<Any>)
            }
            6 -> with(target as PaintCalculatorFragment) {
                showAddToCartError(o as Throwable)
            }
            7 -> with(target as ProductDetailFragment) {
                val pair = o as Pair<*, *>
                val first = pair.first as Int
                val second = pair.second as List<*>
                val colourDetail: Fragment = ColourDetailFragment()
                val bundle = Bundle()
                bundle.putInt("selectedPosition", first)
                @Suppress("UNCHECKED_CAST")
                bundle.putParcelableArrayList("colorList", second as ArrayList<out Parcelable>)
                bundle.putString("collectionId", collectionId)
                bundle.putInt("idea_id_key", ideaId)
                bundle.putString("idea_name_key", ideaName)
                // This path sends both button flags as false, while case 2 leaves them unset.
                bundle.putBoolean("IsMoreColorButtonEnabled", false)
                bundle.putBoolean("IsRecentColorButtonEnabled", false)
                colourDetail.setArguments(bundle)
                (activity as MainActivity?)!!.showFragment(colourDetail)
            }
            8 -> {
                AllColorsForProducts.processColorList(target as AllColorsForProducts, o as List<*>)
            }
            9 -> {
                val filteredItemsList = o as List<*>
                (target as FilterSelectionListener).onFiltersSelected(filteredItemsList)
            }
            else -> {
                val listener = target as n0
                @Suppress("UNCHECKED_CAST")
                listener.c = MaybeEmpty.INSTANCE as Maybe<l0>
            }
        }
    }

    /**
     * allSelected changes only when the clicked vendor mode equals the vendor type currently
     * shown; clicks for any other type are ignored.
     */
    override fun onItemClick(vendorMode: String, isSelected: Boolean) {
        val viewModel = target as VendorConsentViewModel
        if (ConsentUtils.requireValue(viewModel.filterCategory) == vendorMode) viewModel.allSelected.value = isSelected
    }

    /**
     * The pending filter is applied only when vendorFilterType currently has a value.
     */
    override fun onEvent() {
        with(target as ColourFilterFragment) {
            if (vendorFilterType.peek() != null) {
                applyPendingFilter()
            }
        }
    }

    /**
     * The target must be a function that takes an ActivityResult, and its return value is
     * discarded.
     */
    override fun onActivityResult(result: ActivityResult) {
        @Suppress("UNCHECKED_CAST")
        (target as (ActivityResult) -> Any?).invoke(result)
    }

    /**
     * Passes every TransportContext from the initializer, each together with 1, to another member
     * of the initializer. The critical section always yields null.
     */
    override fun execute(): Any? {
        val initializer = target as WorkInitializer
        for (context: TransportContext in initializer.b.I()) {
            initializer.c.a(context, 1)
        }
        return null
    }

    /**
     * Ordinal 2 hides the keyboard and navigates back. Ordinal 3 clears the query, hides the
     * search and trends views and drops the selected product. Any other action does nothing.
     */
    override fun onSearchAction(action: SimpleSearchEditText.SearchListener.Action) {
        with(target as SearchFragment) {
            val ordinal = action.ordinal
            if (ordinal != 2) {
                if (ordinal == 3) {
                    binding.etSearch.setText("")
                    binding.rlSearch.visibility = View.GONE
                    binding.textViewTrends.visibility = View.GONE
                    selectedProductId = null
                }
            } else {
                hideKeyboard()
                activity!!.onBackPressed()
            }
        }
    }

    /**
     * The target is an error report message. It is processed only when the feature is enabled, and
     * any exception while building or passing on the report is swallowed.
     */
    override fun onCompleted(enabled: Boolean) {
        val message: String = target as String
        if (enabled) {
            try {
                val report = ErrorReportData(message)
                if (null != report.b && null != report.c) {
                    _COROUTINE.a_2.m(report.a, report.toString())
                }
            } catch (e: Exception) {
            }
        }
    }

    /**
     * Stores the new colour selection on the stores fragment before refreshing its selected-colour
     * display.
     */
    override fun onFiltersSelected(v: List<*>) {
        with((target as StoresCallback).fragment) {
            allSelectedColors = v
            updateSelectedColor()
        }
    }

    /**
     * Counts the latch down once when the task completes, whether it succeeded or failed, so a
     * waiting thread is released in both cases.
     */
    override fun then(task: Task<Any?>): Any? {
        (target as CountDownLatch).countDown()
        return null
    }

    /**
     * Runs in three stages: parse the file into tensors, rename them, then build a Model. If any
     * stage yields null, no use case is processed.
     */
    override fun onComplete(file: File) {
        @Suppress("UNCHECKED_CAST")
        val models = target as List<ModelManager.TaskHandler>
        // Model file layout: a little-endian header length, a JSON header mapping each
        // tensor name to its shape, then the little-endian float data of the tensors in name order.
        val fileMap: HashMap<String, MTensor>? = run parse@{
            if (!CrashShieldHandler.b(Utils::class.java)) {
                try {
                    val stream: InputStream = FileInputStream(file)
                    // available() is taken as the file length, and the whole file is read into one
                    // array before parsing starts.
                    val available = stream.available()
                    val dataStream = DataInputStream(stream)
                    val bytes = ByteArray(available)
                    dataStream.readFully(bytes)
                    dataStream.close()
                    // Example: a header value of 10 means the JSON occupies bytes 4 to 13 and the
                    // tensor data starts at offset 14.
                    if (available >= 4) {
                        val header = ByteBuffer.wrap(bytes, 0, 4)
                        header.order(ByteOrder.LITTLE_ENDIAN)
                        val jsonLength = header.getInt()
                        var offset = jsonLength + 4
                        // A file under 4 bytes, or shorter than the header plus the JSON, falls
                        // through to null.
                        if (available >= offset) {
                            val info = JSONObject(String(bytes, 4, jsonLength, Charsets.UTF_8))
                            val names = info.names()
                            val count = names.length()
                            val keys = arrayOfNulls<String>(count)
                            for (index in 0 until count) {
                                keys[index] = names.getString(index)
                            }
                            // Sorting makes the read order independent of the order JSONObject
                            // returns its keys.
                            if (count > 1) {
                                Arrays.sort(keys)
                            }
                            val weights = HashMap<String, MTensor>()
                            for (key in keys) {
                                if (key == null) {
                                    continue
                                }
                                val shapeArray = info.getJSONArray(key)
                                val dims = shapeArray.length()
                                val shape = IntArray(dims)
                                var size = 1
                                for (index in 0 until dims) {
                                    shape[index] = shapeArray.getInt(index)
                                    // Example: shape [2, 3] gives size 6, so 24 bytes are read for
                                    // that tensor.
                                    size *= shape[index]
                                }
                                val byteCount = size * 4
                                val next = offset + byteCount
                                // One tensor that runs past the end of the file discards every
                                // tensor parsed so far.
                                if (next > available) {
                                    return@parse null
                                }
                                val data = ByteBuffer.wrap(bytes, offset, byteCount)
                                data.order(ByteOrder.LITTLE_ENDIAN)
                                val tensor = MTensor(shape)
                                data.asFloatBuffer().get(tensor.c, 0, size)
                                weights[key] = tensor
                                offset = next
                            }
                            return@parse weights
                        }
                    }
                } catch (e: Exception) {
                } catch (e: Throwable) {
                    CrashShieldHandler.a(Utils::class.java, e)
                }
            }
            null
        }
        // Rename the tensors by the model's key mapping; a mapping to null drops all weights.
        val weights: HashMap<String, MTensor>? = run rename@{
            if (fileMap == null) {
                return@rename null
            }
            val renamed = HashMap<String, MTensor>()
            val keyMap: Map<*, *>? = if (!CrashShieldHandler.b(Model::class.java)) {
                try {
                    Model.m
                } catch (e: Throwable) {
                    CrashShieldHandler.a(Model::class.java, e)
                    null
                }
            } else null
            // Keys that are absent from the mapping keep their original name.
            for ((key, value) in fileMap) {
                var name: String? = key
                if (keyMap!!.containsKey(key)) {
                    name = keyMap[key] as String?
                    if (name == null) {
                        return@rename null
                    }
                }
                renamed[name!!] = value
            }
            renamed
        }
        // A constructor failure is treated like missing weights, so no use case is processed.
        val model: Model? = if (weights != null) {
            try {
                Model(weights)
            } catch (e: Exception) {
                null
            }
        } else null
        // Every use case is given the same model instance.
        if (model != null) for (useCase in models) {
            // Download the use case's rule file unless it is already present.
            val rulePath = Texts.concat(
                    StringBuilder().append(useCase.a).append('_').toString(), useCase.d, "_rule")
            val ruleUrl = useCase.c
            val predictionCallback = TaskDispatcher(3, useCase, model)
            val ruleFile = File(Utils.a(), rulePath)
            // When a rule URL exists and the file is missing, the download's callback receives the
            // file. Otherwise the callback gets the local path at once, even when no URL exists
            // and the file is absent.
            if (ruleUrl != null && !ruleFile.exists()) {
                FileDownloadTask(ruleUrl, ruleFile, predictionCallback).execute()
                continue
            }
            predictionCallback.onComplete(ruleFile)
        }
    }
}
