// The views of activity_privacy that PrivacyActivity reads by name, over findViewById (as the
// kotlinx.android.synthetic plugin, which this build lacks, would have made them).
package kotlinx.android.synthetic.main.activity_privacy

import android.app.Activity
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import com.weldelia.daka.smoking.R
import com.weldelia.daka.smoking.view.ProgressWebView

val Activity.topBar: QMUITopBarLayout
    get() = findViewById(R.id.topBar)

val Activity.webView: ProgressWebView
    get() = findViewById(R.id.webView)
