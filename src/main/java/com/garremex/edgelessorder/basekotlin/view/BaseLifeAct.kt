/*
 * Adds a title bar to the base activity: initTitle finds the view with id titleBar, shows the
 * activity title, and sends left and right text clicks to onLeftClick and onRightClick, which
 * subclasses may override.
 */
package com.garremex.edgelessorder.basekotlin.view

import android.view.View
import androidx.databinding.ViewDataBinding
import com.aries.ui.view.title.TitleBarView
import com.garremex.edgelessorder.R
import com.garremex.edgelessorder.basekotlin.viewmodel.BaseViewModel

abstract class BaseLifeAct<vm : BaseViewModel<*>, db : ViewDataBinding> : BaseBaseAct<vm, db>() {
    lateinit var titleBarView: TitleBarView
    fun initTitle() {
        // Must be called after the layout is set, for example from initView, and throws if the
        // layout has no titleBar.
        titleBarView = findViewById(R.id.titleBar)!!

        if (titleBarView != null) {
            titleBarView.setTitleMainText(getTitle())
            titleBarView.setOnLeftTextClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    onLeftClick()
                }
            });
            titleBarView.setOnRightTextClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    onRightClick()
                }
            });
        }
        titleBarView.setTitleMainText(getTitle())
    }

    open fun onLeftClick() {
        // The default left action closes the screen.
        finish()
    }

    open fun onRightClick() {}
}
