/*
 * Lets the user pick pictures, videos or audio from local storage in a four-column grid and
 * returns the choice to the caller. initViews reads the PickerMediaParameter from the intent,
 * derives the title text from its type, builds the MediaAdapter with the maximum count and any
 * earlier selection, then requests the storage permission. On grant, pickMedia loads the matching
 * media through MediaPicker, whose callback fills the adapter and updates the empty view; on
 * denial the empty view offers a button to the permission page. The confirm button checks the
 * selection against the minimum before sending it back.
 */
package com.belrofen.quit.usix.activity

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.weldelia.daka.smoking.R
import com.qmuiteam.qmui.widget.QMUIEmptyView
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import com.belrofen.quit.usix.ViewIds
import com.belrofen.quit.usix.adapter.MediaAdapter
import com.belrofen.quit.usix.common.BaseTipActivity
import com.belrofen.quit.usix.entity.MediaModel
import com.belrofen.quit.usix.entity.PickerMediaParameter
import com.belrofen.quit.usix.util.MediaPicker
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.XXPermissions
import java.util.ArrayList

class PickerMediaActivity : BaseTipActivity() {


    /**
     * Set in initViews; any method reading it before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var pickerParameter: PickerMediaParameter
    /**
     * Media kind shown in the top bar, the tips and the empty-view text.
     */
    private lateinit var title: String
    private lateinit var adapter: MediaAdapter

    override val layoutId: Int = R.layout.activity_picker_media

    private fun updateEmptyView() {
        // Runs after each load: with items, the empty view is hidden and the grid shown; with
        // none, the empty view shows the no-media message for this title.
        if (adapter.getItemCount() > 0) {
            findViewById<QMUIEmptyView>(ViewIds.emptyView).hide()
            findViewById<RecyclerView>(ViewIds.recycler_picker_media).setVisibility(View.VISIBLE)
        } else {
            findViewById<QMUIEmptyView>(ViewIds.emptyView)
                .show(false, "暂无$title", null, null, null)
        }
    }

    // 类型 1 为图片，2 为视频，其余为音频
    private fun pickMedia() {
        when (pickerParameter.type) {
            PickerMediaParameter.TYPE_PICTURE -> pickImages()
            PickerMediaParameter.TYPE_VIDEO -> pickVideos()
            else -> pickAudio()
        }
    }

    private fun pickAudio() {
        MediaPicker.loadAudios(this, object : MediaPicker.OnLoadListener {
            override fun onLoaded(list: ArrayList<MediaModel>) {
                adapter.setList(list)
                updateEmptyView()
            }
        })
    }

    private fun pickImages() {
        MediaPicker.loadImages(this, object : MediaPicker.OnLoadListener {
            override fun onLoaded(list: ArrayList<MediaModel>) {
                adapter.setList(list)
                updateEmptyView()
            }
        })
    }

    private fun pickVideos() {
        MediaPicker.loadVideos(this, object : MediaPicker.OnLoadListener {
            override fun onLoaded(list: ArrayList<MediaModel>) {
                adapter.setList(list)
                updateEmptyView()
            }
        })
    }

    private fun confirmSelection() {
        if (adapter.getSelected().isEmpty()) {
            showTip(
                findViewById(ViewIds.topBar),
                "请选择$title",
            )
            return
        }
        // Example: with min 2, picture type and one item chosen, the tip reads 最少2张图片 and the page
        // stays open.
        val selectionSize: Int = adapter.getSelected().size
        val unit = if (pickerParameter.type == PickerMediaParameter.TYPE_PICTURE) "张" else "个"
        if ((selectionSize < pickerParameter.min)) {
            showTip(
                findViewById(ViewIds.topBar),
                "最少" + pickerParameter.min + unit + title,
            )
            return
        }

        val returnIntent = Intent()
        // Uses the same key the parameter was read from in initViews, so the caller reads the
        // result under that name.
        returnIntent.putExtra("PickerMediaOptions", adapter.getSelected())
        // PickerMediaParameter.RESULT_OK is 1000, not Activity.RESULT_OK, so the caller must match
        // 1000.
        setResult(PickerMediaParameter.RESULT_OK, returnIntent)
        finish()
    }

    private fun showPermissionView() {
        findViewById<QMUIEmptyView>(ViewIds.emptyView)
            .show(
                false,
                "未授予访问存储权限，无法访问本地" + title + "！",
                "",
                "去授权"
            ) {
                // Opens the permission settings page for MANAGE_EXTERNAL_STORAGE through
                // XXPermissions.
                XXPermissions.startPermissionActivity(this@PickerMediaActivity, android.Manifest.permission.MANAGE_EXTERNAL_STORAGE)
            }
    }


    override fun initViews() {
        findViewById<QMUITopBarLayout>(ViewIds.topBar).addLeftBackImageButton().setOnClickListener {
            finish()
        }

        findViewById<QMUITopBarLayout>(ViewIds.topBar).addRightTextButton(
            "确定",
            R.id.top_bar_right_text
        ).setOnClickListener {
            confirmSelection()
        }

        // A missing extra falls back to a default-constructed parameter, so type, min and max take
        // its defaults.
        pickerParameter = intent.getParcelableExtra<PickerMediaParameter>("PickerMediaOptions")
            ?: PickerMediaParameter()

        // Same type mapping as pickMedia: 图片 for pictures, 视频 for videos, and 音频 for any other
        // value.
        title = when (pickerParameter.type) {
            PickerMediaParameter.TYPE_PICTURE -> "图片"
            PickerMediaParameter.TYPE_VIDEO -> "视频"
            else -> "音频"
        }

        findViewById<QMUITopBarLayout>(ViewIds.topBar).setTitle("选择$title")
        val selectedOptions =
            intent.getParcelableArrayListExtra<MediaModel>(
                "PickerMedia"
            )
        // The earlier selection is passed only when non-empty; a null or empty list uses the
        // two-argument constructor.
        adapter = if (!selectedOptions.isNullOrEmpty()) {
            MediaAdapter(arrayListOf(), pickerParameter.max, selectedOptions)
        } else {
            MediaAdapter(arrayListOf(), pickerParameter.max)
        }
        // Called by the adapter, which was given pickerParameter.max; the tip names that cap, so a
        // max of 9 pictures gives 最多9张图片.
        adapter.setOnSelectionLimitListener(object : MediaAdapter.OnSelectionLimitListener {
            override fun onLimitReached() {
                val unit = if (pickerParameter.type == PickerMediaParameter.TYPE_PICTURE) "张" else "个"
                showTip(
                    findViewById(ViewIds.topBar),
                    "最多" + pickerParameter.max + unit + title,
                )
            }

        })
        findViewById<RecyclerView>(ViewIds.recycler_picker_media)
            .layoutManager = GridLayoutManager(this, 4)
        // Change animations are turned off below so that items updated in place do not cross-fade.
        // The cast holds for the default animator, which is a SimpleItemAnimator.
        findViewById<RecyclerView>(ViewIds.recycler_picker_media)
            .setAdapter(adapter)
        (findViewById<RecyclerView>(ViewIds.recycler_picker_media)
            .itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false

        val permissionRequest = XXPermissions.with(this)
        permissionRequest.permission(android.Manifest.permission.MANAGE_EXTERNAL_STORAGE)
        permissionRequest.request(object : OnPermissionCallback {
            override fun onGranted(permissions: MutableList<String>, all: Boolean) {
                // all is true only when every requested permission was granted, so a partial grant
                // is handled like a denial.
                if (all) {
                    pickMedia()
                } else {
                    showPermissionView()
                }
            }

            override fun onDenied(permissions: MutableList<String>, never: Boolean) {
                showPermissionView()
            }

        })
    }

    override fun checkPermissionAndLoad() {
        // The parent runs first. Loading starts here only when XXPermissions.isGranted returns true
        // for the storage permission, and the loading state shows until the list arrives.
        super.checkPermissionAndLoad()
        // This path only checks the permission; unlike initViews, it never requests it.
        if (XXPermissions.isGranted(this, android.Manifest.permission.MANAGE_EXTERNAL_STORAGE)) {
            findViewById<QMUIEmptyView>(ViewIds.emptyView).show(
                true,
                "正在加载...",
                null,
                null,
                null
            )
            pickMedia()
        }
    }
}
