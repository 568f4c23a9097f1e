package com.weldelia.daka.smoking.utils

import java.util.Date
import com.belrofen.quit.usix.util.DateUtils as Shared

/**
 * The date helper the guide's last step uses.
 */
object DateUtils {
    /** Now in the pattern given. */
    fun getCurrentTime(pattern: String): String = Shared.format(Date(), pattern)
}
