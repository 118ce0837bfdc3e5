package com.norsazo.views.fragments.paintcalculator

import android.content.Context
import app.localization.Localizer
import java.math.BigDecimal
import java.math.RoundingMode

/** Reads and writes the decimal numbers of the paint calculator in the market's notation. */
object NumberUtils {

    private const val SEPARATOR_KEY = "paintcalculator_measurementseparator"

    private fun separator(context: Context?): String =
        if (context == null) "," else Localizer.getString(context, SEPARATOR_KEY) ?: ","

    /** Parses a measurement typed with the market's decimal separator (or a point); 0.0 when unreadable. */
    @JvmStatic
    fun parseDecimal(context: Context?, text: String): Double {
        val sep = separator(context)
        var normalised = text.trim()
        if (sep.isNotEmpty() && sep != ".") normalised = normalised.replace(sep, ".")
        return normalised.replace(',', '.').toDoubleOrNull() ?: 0.0
    }

    /** At most two decimals, without trailing zeros, with a point: 6.0 gives "6", 2.345 gives "2.35". */
    @JvmStatic
    fun format(value: Double): String {
        if (value.isNaN() || value.isInfinite()) return value.toString()
        return BigDecimal(value).setScale(2, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString()
    }

    /** Shows a point-formatted number with the market's decimal separator. */
    @JvmStatic
    fun toDisplay(context: Context?, text: String): String = text.replace(".", separator(context))

    /** Parses a price such as "49.99", "49,99" or "zł 49,99"; 0.0 when unreadable. */
    @JvmStatic
    fun parsePrice(context: Context?, text: String): Double {
        val digits = text.filter { it.isDigit() || it == '.' || it == ',' || it == '-' }
        return digits.replace(',', '.').toDoubleOrNull() ?: 0.0
    }
}
