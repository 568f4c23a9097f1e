package com.weldelia.daka.smoking.view

import android.app.Dialog
import android.content.Context
import android.widget.EditText
import android.widget.TextView
import com.weldelia.daka.smoking.R
import com.weldelia.daka.smoking.ViewIds

/**
 * A dialog with a number field: OK gives the number to onPositiveClick, cancel calls onNegtiveClick;
 * both close it.
 */
class inputDialog(context: Context, private val listener: OnClickBottomListener) : Dialog(context, R.style.CustomDialog) {

    interface OnClickBottomListener {
        fun onPositiveClick(count: Int)

        fun onNegtiveClick()
    }

    init {
        setContentView(R.layout.dialog_input)
        findViewById<TextView>(ViewIds.btnOk).setOnClickListener {
            val count = findViewById<EditText>(ViewIds.etInput).text.toString().toIntOrNull() ?: return@setOnClickListener
            dismiss()
            listener.onPositiveClick(count)
        }
        findViewById<TextView>(ViewIds.btnCancel).setOnClickListener {
            dismiss()
            listener.onNegtiveClick()
        }
    }

    fun setMtitle(title: String) {
        findViewById<TextView>(ViewIds.tvDialogTitle).text = title
    }

    companion object {
        /** Shows a new dialog. */
        @JvmStatic
        fun show(context: Context, listener: OnClickBottomListener) = shows(context, listener).apply { show() }

        /** A new dialog, not shown yet. */
        @JvmStatic
        fun shows(context: Context, listener: OnClickBottomListener) = inputDialog(context, listener)
    }
}
