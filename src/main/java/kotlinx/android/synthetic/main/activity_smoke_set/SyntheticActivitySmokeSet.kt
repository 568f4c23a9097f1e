// The view of activity_smoke_set that SmokeSetActivity reads by name, over findViewById (as the
// kotlinx.android.synthetic plugin, which this build lacks, would have made it).
package kotlinx.android.synthetic.main.activity_smoke_set

import android.app.Activity
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import com.weldelia.daka.smoking.R

val Activity.topBar: QMUITopBarLayout
    get() = findViewById(R.id.topBar)
