/*
 * Base activity that inflates a data-binding layout, optionally creates a ViewModel, registers
 * itself with AppManager and listens on LiveEventBus for token-invalid and new-order events.
 * onCreate calls the subclass hooks getContentId, getViewModelClass, initView and initData in that
 * order, and only then subscribes to events. Each event handler acts only when this activity is
 * the top one in AppManager, so stacked screens do not each show a dialog. The dialogs are created
 * lazily, reused across events and released in onDestroy, which also stops the ring sound if an
 * order dialog was still showing.
 */
package com.garremex.edgelessorder.basekotlin.view

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.content.res.Resources
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.WindowManager
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.aries.ui.widget.progress.UIProgressDialog
import com.garremex.edgelessorder.MyApp
import com.garremex.edgelessorder.R
import com.garremex.edgelessorder.base.net.MyObserver
import com.garremex.edgelessorder.base.net.bean.HttpResultBean
import com.garremex.edgelessorder.basekotlin.viewmodel.BaseViewModel
import com.garremex.edgelessorder.http.model.OrderModel
import com.garremex.edgelessorder.pushmsg.MyAudioManager
import com.garremex.edgelessorder.ui.dialog.AppPushOrderDia
import com.garremex.edgelessorder.ui.dialog.NewOrderDia
import com.garremex.edgelessorder.ui.dialog.OnlyOkTitleDia
import com.garremex.edgelessorder.ui.dialog.inter.IDialogListener
import com.garremex.edgelessorder.ui.login.LoginActivity
import com.garremex.edgelessorder.util.DevUtils
import com.garremex.edgelessorder.utils.AppManager
import com.garremex.edgelessorder.utils.MyToast
import com.jeremyliao.liveeventbus.LiveEventBus
import com.trello.rxlifecycle3.components.support.RxAppCompatActivity

abstract class BaseBaseAct<vm : BaseViewModel<*>, db : ViewDataBinding> : RxAppCompatActivity() {
    /**
     * Stays uninitialised when getViewModelClass returns null, so reading it in that case throws
     * UninitializedPropertyAccessException.
     */
    protected lateinit var mViewModel: vm
    protected lateinit var mDataBinding: db

    /**
     * 获取当前里面 资源目录 里面的id文件
     *
     * @return 返回当前activity 里面的 布局文件id
     */
    abstract fun getContentId(): Int

    /**
     * 获取当前activity 里面的viewModel
     *
     * @return 返回当前泛型的类型
     */
    abstract fun getViewModelClass(): Class<vm>?
    abstract fun initView()

    /**
     * 获取数据
     */
    abstract fun initData()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This must run before initView so that subclasses can reach their views through the
        // binding.
        mDataBinding = DataBindingUtil.setContentView(this, getContentId())
        // Lets LiveData used in layout expressions update while this activity's lifecycle is
        // active.
        mDataBinding.setLifecycleOwner(this)
        AppManager.getAppManager().addActivity(this)
        supportActionBar?.hide()
        //判空是考虑到 有些页面并不需要ViewModel
        getViewModelClass()?.let {
            // The ViewModel is scoped to this activity, so the same instance is returned after a
            // configuration change.
            mViewModel = ViewModelProvider(this).get(it)
        }
        initView()
        initData()
        // On tablets any orientation lock is lifted and the screen is kept awake.
        if (DevUtils.isPad(this)) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
            window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        }
        initGlobleEvent()
    }

    open fun initGlobleEvent() {
        // The observers are bound to this activity's lifecycle, so they stop receiving events once
        // it is destroyed.
        LiveEventBus
            .get("tokenInvalid", String::class.java)
            .observe(this, object : Observer<String?> {
                override fun onChanged(s: String?) {
                    // Every open activity subscribes to the same key, so without this check each
                    // screen in the stack would react; a null or empty payload falls back to the
                    // default logout message.
                    if (!AppManager.getAppManager().isTopActivity(myAct)) {
                        return
                    }
                    if (TextUtils.isEmpty(s)) {
                        showKickOutDialog()
                    } else {
                        showKickOutDialog(s)
                    }
                }
            })
        LiveEventBus.get("recNewOrder", String::class.java)
            .observe(this, object : Observer<String?> {
                override fun onChanged(s: String?) {
                    if (!AppManager.getAppManager().isTopActivity(myAct)) {
                        return
                    }
                    showNewOrding(s)
                }
            })

        LiveEventBus.get("recAppPushOrder", String::class.java)
            .observe(this, object : Observer<String?> {
                override fun onChanged(s: String?) {
                    if (!AppManager.getAppManager().isTopActivity(myAct)) {
                        return
                    }
                    showAppNewOrding(s)
                }
            })
    }

    val myAct: Activity
        /**
         * Gives the anonymous observers a reference to the activity rather than to themselves, and
         * the JvmName keeps the getter from clashing with getMyAct.
         */
        @JvmName("myAct") get() = this
    fun getMyAct(): Activity = this

    /**
     * 重写此函数 让修改系统字体 里面 设置大的之后 app字体不崩溃不变大
     */
    override fun getResources(): Resources {
        val resources = super.getResources()
        val configuration = Configuration()
        // setToDefaults sets fontScale to 1, and because this runs on every call the system
        // font-size setting never enlarges app text.
        configuration.setToDefaults()
        resources.updateConfiguration(configuration, resources.getDisplayMetrics())
        return resources
    }

    var logofflineDia: OnlyOkTitleDia? = null
    open fun showKickOutDialog() {
        showKickOutDialog(getString(R.string.login_out_msg))
    }

    open fun showKickOutDialog(msg: String?) {
        if (!AppManager.getAppManager().isTopActivity(this)) {
            return
        }
        // The dialog is built once with the first message, and later calls reuse it without
        // changing its text.
        if (logofflineDia == null) {
            logofflineDia = OnlyOkTitleDia(this, msg)
            logofflineDia?.setOnDismissListener(object : DialogInterface.OnDismissListener {
                override fun onDismiss(dialog: DialogInterface?) {
                    // The login screen opens only after the user dismisses the dialog.
                    startActivity(Intent(myAct, LoginActivity::class.java))
                }
            })
        }
        // When the dialog is already showing, repeated events neither clear the user again nor
        // stack dialogs.
        if (!logofflineDia!!.isShowing()) {
            MyApp.getInstance().setLoginUserInfo(null)
            // A finishing activity cannot show a dialog, so login is started from the application
            // context, and that needs FLAG_ACTIVITY_NEW_TASK.
            if (isFinishing()) {
                val intent = Intent()
                intent.setClass(MyApp.getInstance(), LoginActivity::class.java)
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                MyApp.getInstance().startActivity(intent)
            } else {
                logofflineDia?.showNotCancle()
            }
        }
    }

    var orderDia: NewOrderDia? = null
    var appPushOrderDia: AppPushOrderDia? = null
    private fun showNewOrding(msg: String?) {
        if (!AppManager.getAppManager().isTopActivity(this)) {
            return
        }
        // New-order pushes are ignored while no user is logged in.
        if (MyApp.getInstance().loginUserInfo == null) {
            return
        }
        if (orderDia == null) {
            // A null message uses the default tip; an existing dialog takes new content only when
            // msg is non-empty.
            orderDia = NewOrderDia(this, msg ?: getString(R.string.tip_new_order))
            orderDia?.setiDialogListener(object : IDialogListener {
                override fun onCancle() {
                    val model = OrderModel()
                    showLoading("", false)
                    // Cancelling notifies the server and keeps the loading dialog up until the
                    // result arrives, and bindToLifecycle ties the request to this activity.
                    model.rebackCancel(object : MyObserver<HttpResultBean<*>?>() {
                        override fun onResult(bean: HttpResultBean<*>?) {
                            cancleLoading()
                        }
                    }, bindToLifecycle<Any>())
                }

                override fun onConfirm() {}
            })
        } else if (!TextUtils.isEmpty(msg)) {
            orderDia?.setContent(msg)
        }
        if (!orderDia!!.isShowing()) {
            orderDia?.showAndRing()
        } else {
            // While the dialog is already open, a further order posts 1 on show_msg_num instead of
            // ringing again.
            LiveEventBus.get("show_msg_num", Int::class.javaObjectType).post(1)
        }
    }

    private fun showAppNewOrding(msg: String?) {
        if (!AppManager.getAppManager().isTopActivity(this)) {
            return
        }
        if (MyApp.getInstance().loginUserInfo == null) {
            return
        }
        if (appPushOrderDia == null) {
            appPushOrderDia = AppPushOrderDia(
                this, if (TextUtils.isEmpty(msg)) getString(R.string.tip_new_order) else msg
            )
        }
        if (!appPushOrderDia!!.isShowing()) {
            // Unlike showNewOrding, the content is replaced only when the dialog is not already
            // showing.
            if (!TextUtils.isEmpty(msg)) {
                appPushOrderDia?.setContent(msg)
            }
            appPushOrderDia?.showAndRing()
        } else {
            LiveEventBus.get("show_msg_num", Int::class.java).post(1)
        }
    }

    open fun shortShow(str: String?) {
        if (TextUtils.isEmpty(str)) {
            return
        }
        MyToast.shortShow(this, str)
    }

    open fun showError(status: Int, msg: String?) {
        cancleLoading()
        // Status -4 also opens the logout dialog, and the message is still logged and toasted
        // afterwards.
        if (status == -4) {
            showKickOutDialog()
        }
        if (msg != null) {
            Log.e(javaClass.simpleName, msg);
            shortShow(msg)
        }
    }

    open fun showError(bean: HttpResultBean<*>) {
        showError(bean.status, bean.msg)
    }

    private var loadingDialog: UIProgressDialog? = null
    open fun showLoading(msg: String?, canCancle: Boolean) {
        if (loadingDialog == null) {
            // The dialog is built once; later calls only change its text and cancelable flag.
            loadingDialog = UIProgressDialog.WeBoBuilder(this)
                .setIndeterminateDrawable(R.drawable.dialog_loading_wei_bo)
                .setMessage(0)
                .setBackgroundRadiusResource(R.dimen.dp_radius_loading)
                .create()
            // Removes the dimming behind the loading dialog.
            loadingDialog?.setDimAmount(0f)

            loadingDialog?.message?.text = if (msg != null) msg else ""
        } else {
            loadingDialog?.message?.text = if (msg != null) msg else ""
        }
        loadingDialog?.setCancelable(canCancle)
        loadingDialog?.show()
    }

    open fun cancleLoading() {
        loadingDialog?.dismiss()
    }

    override fun onDestroy() {
        super.onDestroy()
        AppManager.getAppManager().removeActivity(this)
        // Dialogs are dismissed and cleared so that they do not outlive the activity window.
        logofflineDia?.let {
            it.dismiss()
            logofflineDia = null
        }
        if (orderDia != null) {
            if (orderDia?.isShowing() == true) {
                orderDia?.dismiss()
                // The ring is stopped only if the dialog was still showing when the activity was
                // destroyed.
                MyAudioManager.getIns().stopRingUpVoice()
            }
            orderDia = null
        }
        if (appPushOrderDia != null) {
            if (appPushOrderDia?.isShowing() == true) {
                appPushOrderDia?.dismiss()
                MyAudioManager.getIns().stopRingUpVoice()
            }
            appPushOrderDia = null
        }
        cancleLoading()
    }
}
