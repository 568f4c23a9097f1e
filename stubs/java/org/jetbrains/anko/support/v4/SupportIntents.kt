// Stand-in for Anko's fragment activity starter (org.jetbrains.anko.support.v4): starts from the fragment's activity.
@file:JvmName("SupportIntents")

package org.jetbrains.anko.support.v4

import android.app.Activity
import androidx.fragment.app.Fragment
import org.jetbrains.anko.internals.AnkoInternals

inline fun <reified T : Activity> Fragment.startActivity(vararg params: Pair<String, Any?>) =
    AnkoInternals.internalStartActivity(requireActivity(), T::class.java, params)
