package com.weldelia.daka.smoking.base

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment

/**
 * Base of the main screen's tabs: inflates getLayoutId(), registers a tab with @Subscribe methods on
 * EventBus while its view exists, and calls initView() once the view is there.
 */
abstract class BaseFragment : Fragment() {
    lateinit var mContext: Context

    abstract fun getLayoutId(): Int

    abstract fun initView()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(getLayoutId(), container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (hasSubscribers(this)) registerEventBus()
        initView()
    }

    override fun onDestroyView() {
        unregister(this)
        super.onDestroyView()
    }

    fun registerEventBus() = register(this)

    fun showLoading(text: String) = (activity as? BaseActivity)?.showLoading(text)

    fun hideLoading() = (activity as? BaseActivity)?.hideLoading()

    /**
     * Starts the tab's action the first time it is asked for. The ad shown before it gets no ad from
     * the ad stand-in, so onFirstShow() carries out the action at once.
     */
    fun launchFirstAction() = onFirstShow()

    /** As launchFirstAction(), for the later times. */
    fun launchAction() = onFirstShow()

    /** Sets up the parts a tab has beside its own views (HomeFragment calls it); the base tab has none. */
    open fun setupExtras() {}

    /** Carries out the action asked for by launchFirstAction() or launchAction(). */
    open fun onFirstShow() {}
}
