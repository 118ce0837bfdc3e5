package com.norsazo.utils

import com.norsazo.entity.colors.Color

/**
 * Finds the colours closest to a measured CIE L*a*b* value (the first three numbers of the
 * measurement). Close matches are those within [CLOSE_DELTA_E]; when none is, the nearest
 * [FALLBACK_COUNT] colours are the fallback.
 */
object ColorMatcher {

    const val CLOSE_DELTA_E = 5.0
    const val FALLBACK_COUNT = 3

    class MatchResult(@JvmField val matches: List<Color>?, @JvmField val fallbackMatches: List<Color>?)

    @JvmStatic
    fun findMatches(lab: DoubleArray, colours: List<Color>?): MatchResult {
        if (lab.size < 3 || colours.isNullOrEmpty()) return MatchResult(emptyList(), emptyList())
        val ranked = colours.mapNotNull { c -> rgbToLab(c.rgb)?.let { c to deltaE(lab, it) } }.sortedBy { it.second }
        val close = ranked.filter { it.second <= CLOSE_DELTA_E }.map { it.first }
        return MatchResult(close, if (close.isEmpty()) ranked.take(FALLBACK_COUNT).map { it.first } else emptyList())
    }

    private fun deltaE(a: DoubleArray, b: DoubleArray): Double =
        Math.sqrt((a[0] - b[0]) * (a[0] - b[0]) + (a[1] - b[1]) * (a[1] - b[1]) + (a[2] - b[2]) * (a[2] - b[2]))

    /** "#RRGGBB", "RRGGBB" or "r,g,b" (sRGB, D65) to L*a*b*; null when unreadable. */
    @JvmStatic
    fun rgbToLab(rgb: String?): DoubleArray? {
        val s = rgb?.trim() ?: return null
        val parts = if (s.contains(',')) s.split(',').map { it.trim().toIntOrNull() ?: return null }
        else {
            val hex = s.removePrefix("#")
            if (hex.length != 6) return null
            val v = hex.toIntOrNull(16) ?: return null
            listOf(v shr 16 and 0xFF, v shr 8 and 0xFF, v and 0xFF)
        }
        if (parts.size != 3) return null
        val lin = parts.map { val c = it / 255.0; if (c <= 0.04045) c / 12.92 else Math.pow((c + 0.055) / 1.055, 2.4) }
        val x = (lin[0] * 0.4124 + lin[1] * 0.3576 + lin[2] * 0.1805) / 0.95047
        val y = lin[0] * 0.2126 + lin[1] * 0.7152 + lin[2] * 0.0722
        val z = (lin[0] * 0.0193 + lin[1] * 0.1192 + lin[2] * 0.9505) / 1.08883
        fun f(t: Double) = if (t > 0.008856) Math.cbrt(t) else 7.787 * t + 16.0 / 116.0
        return doubleArrayOf(116 * f(y) - 16, 500 * (f(x) - f(y)), 200 * (f(y) - f(z)))
    }
}
