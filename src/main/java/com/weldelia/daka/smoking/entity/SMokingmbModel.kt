package com.weldelia.daka.smoking.entity

import org.litepal.crud.LitePalSupport

/**
 * The quitting target of the guide's last step (one row): the days to quit in (jyday), the
 * cigarettes smoked a day (xynum), the target a day (mbxynum) and the day it was set ("yyyy-MM-dd").
 */
class SMokingmbModel : LitePalSupport() {
    var jyday: Int = 0
    var xynum: Int = 0
    var mbxynum: Int = 0
    var daytiem: String = ""
}
