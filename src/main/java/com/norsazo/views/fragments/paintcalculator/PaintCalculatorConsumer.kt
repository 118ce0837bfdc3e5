/*
 * Reacts to the paint calculator's Rx stream. taskId 0 takes the loaded Article packs and builds
 * the pack-size result table, taskId 1 shows an add-to-cart error, and any other id shows the
 * progress bar when a subscription starts. The result path splits the needed litres into packs
 * greedily, merges several packs whose total equals an existing size, and checks prices. It then
 * inflates one row per pack plus a total row, and sets up the cart button, colour swatch and
 * change-colour button. All output goes into the views and fields of the PaintCalculatorFragment
 * passed in, including articles and fbEvents.
 */
package com.norsazo.views.fragments.paintcalculator

import android.content.Context
import android.graphics.Paint
import android.util.Pair
import android.view.LayoutInflater
import android.view.View
import app.localization.Localizer
import app.ui.callbacks.ActionClickListener
import com.norsazo.views.fragments.paintcalculator.PaintCalculatorClickListener
import com.norsazo.analytics.FacebookEventHelper
import com.norsazo.databinding.LayoutPackSizeBinding
import com.norsazo.entity.productstocolor.ProductsToColorFamily
import com.norsazo.entity.sku.Article
import com.norsazo.letscolourDulux_PolandPL.R
import com.norsazo.model.fbevent.AddToCartFBEvent
import com.norsazo.utils.LinkUtils
import com.norsazo.viewmodels.fragmentviewmodel.CartViewModel
import java.util.Collections
import java.util.HashMap
import java.util.LinkedHashMap
import com.norsazo.views.fragments.paintcalculator.NumberUtils

class PaintCalculatorConsumer(val target: PaintCalculatorFragment, val taskId: Int) : io.reactivex.functions.Consumer<Any?> {

    override fun accept(payload: Any?) {
        when (taskId) {
            0 -> {
                // The list is stored on the fragment even when null or empty, but only a non-empty
                // list updates the views.
                target.articles = payload as List<Article>?
                if (!LinkUtils.isNullOrEmpty(target.articles)) {
                    val article = target.articles!!
                    target.binding.placeholderView.setVisibility(View.GONE)
                    target.binding.packSizeLayout.setVisibility(View.VISIBLE)
                    target.binding.packSizeContainer.setVisibility(View.VISIBLE)
                    // totalArea and product must already be set; the !! throws otherwise.
                    val litres = target.calculatePaintLitres(target.totalArea!!, target.product!!)
                    // Maps pack size in litres to its article number and the number of packs to
                    // buy; insertion order becomes the row order.
                    val packAmountMap = LinkedHashMap<Double, Pair<String, Int>>()
                    val packSizeToArticleNumberMap = HashMap<Double, String>()
                    var remain = litres
                    var amount = 0.0

                    // Greedy split into packs, starting from the last (largest) pack size
                    for (i in (article.size - 1) downTo 0) {
                        val currentArticle = article[i]
                        val unit = currentArticle.packSizeInLitres
                        packSizeToArticleNumberMap[unit] = currentArticle.articleNumber
                        // The size is recorded before this check, so once the need is met the next
                        // smaller size is still recorded, but sizes below it are not, and the
                        // merge step cannot match them.
                        if (remain == 0.0) break

                        // Whole packs of this size that fit in what remains; with 7.3 litres and a
                        // 5 litre pack this is 1.
                        val count = (remain / unit).toInt()
                        if (count >= 1) {
                            packAmountMap[unit] = Pair(currentArticle.articleNumber, count)
                        }

                        amount += unit * count
                        // Leaves the part not covered by whole packs for the smaller sizes, e.g.
                        // 7.3 % 5 = 2.3.
                        remain %= unit
                    }

                    // Rounding down can leave a shortfall, which is covered by one extra pack of
                    // article[0], taken as the smallest size. With sizes 1, 2.5 and 5 and a need
                    // of 7.3 litres, the loop picks one 5 and two 1s (7.0), so the 1 litre count
                    // becomes 3.
                    if (amount < litres) {
                        val minUnit = article[0].packSizeInLitres
                        if (packAmountMap.containsKey(minUnit)) {
                            val existingCount = packAmountMap[minUnit]!!.second
                            packAmountMap[minUnit] = Pair(article[0].articleNumber, existingCount + 1)
                        } else {
                            packAmountMap[minUnit] = Pair(article[0].articleNumber, 1)
                        }
                    }

                    // Several packs whose total equals an existing pack size are replaced by that pack
                    val finalPackAmountMap = LinkedHashMap<Double, Pair<String, Int>>()
                    // Each matched entry counts as one pack of the matched size, and matches to
                    // the same size add up. A single 5 litre pack matches itself and stays at one,
                    // and two 2.5 litre packs coming after it raise the 5 litre count to two.
                    // Entries with no match are copied unchanged.
                    for (key in packAmountMap.keys) {
                        val totalSize = key * packAmountMap[key]!!.second
                        var matchKey: Double? = null
                        for (packSize in packSizeToArticleNumberMap.keys) {
                            // compareTo needs an exact Double match, so totals that differ by
                            // rounding, such as 3 × 0.1, are not merged.
                            if (totalSize.compareTo(packSize) == 0) {
                                matchKey = packSize
                                break
                            }
                        }
                        if (matchKey != null) {
                            val count = if (finalPackAmountMap.containsKey(matchKey)) finalPackAmountMap[matchKey]!!.second + 1 else 1
                            finalPackAmountMap[matchKey] = Pair(packSizeToArticleNumberMap[matchKey]!!, count)
                        } else {
                            finalPackAmountMap[key] = packAmountMap[key]!!
                        }
                    }

                    // Replaced on each result, so events from an earlier calculation are dropped.
                    target.fbEvents = ArrayList()
                    var everyPackPriced = true

                    // A single pack without a price entry turns off pricing for the whole table.
                    // The header is hidden, rows and the total get no price, and the cart button
                    // stays hidden.
                    for (key in finalPackAmountMap.keys) {
                        if (PaintCalculatorFragment.buildPriceMap(key, article).isEmpty()) {
                            everyPackPriced = false
                            break
                        }
                    }

                    if (!everyPackPriced) {
                        target.binding.priceHeader.setVisibility(View.INVISIBLE)
                    }

                    var totalAmount = 0.0
                    var totalPrice = 0.0
                    val mLayoutInflater = target.activity!!.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

                    for (key in finalPackAmountMap.keys) {
                        val packSizeBinding = androidx.databinding.c_2.c(mLayoutInflater, R.layout.layout_pack_size, target.binding.packSizeContainer, null) as LayoutPackSizeBinding
                        val amountQuantity = finalPackAmountMap[key]!!.second
                        val articleNumber = finalPackAmountMap[key]!!.first
                        packSizeBinding.quantityText.setText(amountQuantity.toString())
                        var size = ""
                        // The size label comes from the first article whose number matches
                        // ignoring case; with no match the label stays empty.
                        for (innerArticle in article) {
                            if (innerArticle.articleNumber.equals(articleNumber, ignoreCase = true)) {
                                size = innerArticle.friendlyPackSize
                                break
                            }
                        }
                        packSizeBinding.sizeText.setText(size)

                        if (everyPackPriced) {
                            val priceMap = PaintCalculatorFragment.buildPriceMap(key, article)
                            if (priceMap.isNotEmpty()) {
                                // Only the first entry of the price map is used. Its value is the
                                // display text, with '.' swapped for the localised separator, and
                                // its key is parsed as the numeric price.
                                val entry = priceMap.entries.iterator().next()
                                val value = entry.value
                                packSizeBinding.priceText.setText(value.replace(".", Localizer.getString(target.context, "ecommerce_currencyseparator")).trim { it <= ' ' })
                                val priceKey = entry.key
                                if (priceKey != null && !priceKey.isEmpty()) {
                                    // The running total adds quantity × unit price, e.g. 3 packs
                                    // at 20.0 add 60.0.
                                    totalPrice += amountQuantity * NumberUtils.parsePrice(target.context, priceKey)
                                    val analyticsSource = target.analyticsSource
                                    // Each priced row adds one AddToCart event with a content
                                    // count of 1 and the unit price, not the row total.
                                    val fbContentID = FacebookEventHelper.buildContentId(target.product!!.productId, analyticsSource, analyticsSource != null && !analyticsSource.isEmpty())
                                    val fbContentList = Collections.singletonList(FacebookEventHelper.ContentItem(fbContentID, 1))
                                    val fbEvent = AddToCartFBEvent()
                                    fbEvent.setFbContentList(fbContentList)
                                    fbEvent.setProductName(target.product!!.name)
                                    fbEvent.setPrice(NumberUtils.parsePrice(target.context, priceKey))
                                    fbEvent.setFriendlyPrice(value)
                                    target.fbEvents!!.add(fbEvent)
                                }
                            }
                        }

                        // Litres bought, which can exceed the calculated need because of the extra
                        // pack.
                        totalAmount += amountQuantity * key
                        target.binding.packSizeContainer.addView(packSizeBinding.root)
                    }

                    // A last row shows the totals in bold: litres with the unit suffix, and, when
                    // every pack is priced, the price with the currency symbol.
                    val packSizeBinding = androidx.databinding.c_2.c(mLayoutInflater, R.layout.layout_pack_size, target.binding.packSizeContainer, null) as LayoutPackSizeBinding
                    val totalAmountString = NumberUtils.format(totalAmount)
                    packSizeBinding.sizeText.setText(NumberUtils.toDisplay(target.context, totalAmountString) + Localizer.getString(target.context, "paintcalculator_result_paint_unit"))
                    packSizeBinding.sizeText.setTextAppearance(R.style.Text_Bold_Black)

                    if (everyPackPriced) {
                        val currencySymbol = Localizer.getString(target.context, "ecommerce_currencysymbol")
                        val stringToSet: String = currencySymbol + NumberUtils.format(totalPrice).replace(".", Localizer.getString(target.context, "ecommerce_currencyseparator")).trim { it <= ' ' }
                        packSizeBinding.priceText.setText(stringToSet)
                        packSizeBinding.priceText.setTextAppearance(R.style.Text_Bold_Black)
                    }

                    target.binding.packSizeContainer.addView(packSizeBinding.root)

                    // The click listener receives finalPackAmountMap, so the cart action works on
                    // the merged packs and their article numbers.
                    if (CartViewModel.isCartEnabled(target.context) && everyPackPriced) {
                        target.binding.addToCartButton.setVisibility(View.VISIBLE)
                        target.binding.addToCartButton.setOnClickListener(PaintCalculatorClickListener(target, 0, finalPackAmountMap))
                    }

                    // A non-empty selectedColorName with colorRgbHexCode takes priority, and
                    // selectedColor is used only otherwise. With neither, the swatch and name are
                    // left as they were.
                    if (target.selectedColorName != null && !target.selectedColorName!!.isEmpty()) {
                        // Display the selected colour
                        target.binding.colorSwatch.setBackgroundColor(target.colorRgbHexCode)
                        target.binding.colourNameText.setText(target.selectedColorName)

                        Localizer.storeColour(target.colorRgbHexCode, target.selectedColorName)

                        target.applyTextColorForBackground(target.colorRgbHexCode)
                    } else if (target.selectedColor != null) {
                        val rgb = androidx.appcompat.ColourUtils.rgbToColour(target.selectedColor!!.rgb)

                        // Display the selected colour
                        target.binding.colorSwatch.setBackgroundColor(rgb)
                        target.binding.colourNameText.setText(target.selectedColor!!.primaryLabel)

                        Localizer.storeColour(rgb, target.selectedColor!!.primaryLabel)
                        target.applyTextColorForBackground(rgb)
                    }

                    val colourFamiliesForProduct = target.colorFamilies!!
                    // colorFamilies must be set or the !! throws. Exactly one family holding
                    // exactly one colour gives the button the one-colour label and neither
                    // underline nor click listener.
                    val onlyOneColour = colourFamiliesForProduct.size == 1 && (colourFamiliesForProduct[0] as ProductsToColorFamily).colours.size == 1

                    if (onlyOneColour) {
                        target.binding.changeColourButton.setText(Localizer.getString(target.context, "productDetail_OneColourAscProduct"))
                    } else {
                        target.binding.changeColourButton.setText(Localizer.getString(target.context, "paintcalculator_changecolourbutton"))
                        target.binding.changeColourButton.setPaintFlags(target.binding.changeColourButton.paintFlags or Paint.UNDERLINE_TEXT_FLAG)
                        target.binding.changeColourButton.setOnClickListener(ActionClickListener(target, 14))
                    }
                }
            }

            1 -> {
                val error = payload as Throwable
                // The Throwable from the stream is handed to the fragment for display.
                target.showAddToCartError(error)
            }

            else -> {
                // Any other taskId is treated as the subscribe callback: the payload is only cast
                // to Disposable, and then the progress bar is shown.
                payload as io.reactivex.disposables.Disposable
                target.binding.progressLayout.progressBar.setVisibility(View.VISIBLE)
            }
        }
    }
}
