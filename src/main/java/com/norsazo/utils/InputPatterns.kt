package com.norsazo.utils

import java.util.regex.Pattern

object InputPatterns {
    /** Letters (any script), spaces, apostrophes, dots and hyphens. */
    @JvmField
    val NAME_PATTERN: Pattern = Pattern.compile("^[\\p{L}][\\p{L} .'-]*$")
}
