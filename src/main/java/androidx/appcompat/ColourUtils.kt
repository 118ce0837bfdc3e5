package androidx.appcompat

/**
 * Colour helpers of the app that the minifier placed in this package: a market-data rgb value
 * ("RRGGBB", "#RRGGBB" or "r,g,b") as a colour int or hex string, and whether black text reads on it.
 */
object ColourUtils {
    /** rgb to a colour int (opaque); black when the value cannot be read. */
    @JvmStatic
    fun rgbToColour(rgb: String?): Int {
        val value = rgb?.trim().orEmpty()
        val parts = value.split(',')
        if (parts.size == 3) {
            val c = parts.map { it.trim().toIntOrNull() ?: 0 }
            return android.graphics.Color.rgb(c[0], c[1], c[2])
        }
        val hex = value.removePrefix("#")
        return (hex.toLongOrNull(16) ?: 0L).toInt() or (0xFF shl 24)
    }

    /** rgb as "#RRGGBB" for Color.parseColor. */
    @JvmStatic
    fun rgbToHex(rgb: String?): String = String.format("#%06X", rgbToColour(rgb) and 0xFFFFFF)

    /** True when the colour is light, so text on it should be black (perceived luminance). */
    @JvmStatic
    fun isLight(colour: Int): Boolean {
        val r = android.graphics.Color.red(colour)
        val g = android.graphics.Color.green(colour)
        val b = android.graphics.Color.blue(colour)
        return (0.299 * r + 0.587 * g + 0.114 * b) > 160
    }

    /** Same test as [isLight] from an rgb value. */
    @JvmStatic
    fun isRgbLight(rgb: String?): Boolean = isLight(rgbToColour(rgb))
}
