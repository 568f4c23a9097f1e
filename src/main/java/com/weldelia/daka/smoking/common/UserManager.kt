package com.weldelia.daka.smoking.common

import com.belrofen.quit.usix.App
import com.belrofen.quit.usix.util.SpHelper
import com.google.gson.Gson
import com.weldelia.daka.smoking.loginAndVip.model.UserEvent
import com.weldelia.daka.smoking.loginAndVip.model.UserModel
import org.greenrobot.eventbus.EventBus

/**
 * The logged-in user, kept in preferences across launches.
 */
class UserManager private constructor() {
    private val sp get() = SpHelper(App.getContext(), "UserManager")

    /** Keeps the user and tells the screens (UserEvent). */
    fun saveUser(user: UserModel) {
        sp.setValue("user", Gson().toJson(user))
        EventBus.getDefault().post(UserEvent())
    }

    /** The logged-in user, or null when nobody has logged in. */
    fun getUser(): UserModel? = sp.getValue("user", "").let { if (it.isEmpty()) null else Gson().fromJson(it, UserModel::class.java) }

    companion object {
        private val manager by lazy { UserManager() }

        @JvmStatic
        fun getInstance(): UserManager = manager
    }
}
