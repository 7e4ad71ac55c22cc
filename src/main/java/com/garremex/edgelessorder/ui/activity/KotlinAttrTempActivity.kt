/*
 * Shows the server's list of template attributes and lets the user pick one to return to the
 * caller, rename one, or delete one. loadData fetches the list and initAdapter builds the adapter
 * on the first call; later calls only replace its data. Item clicks lead to a finish-with-result,
 * to showEditDialog or to showDeleteDia. editTemp and deleteTemp call the server and, on success,
 * update the adapter in place. The rename dialog, its text field and the delete dialog are built
 * on first use and reused, so tempAttrBean and the delete listener are refreshed on every opening.
 */
package com.garremex.edgelessorder.ui.activity

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.aries.ui.helper.navigation.KeyboardHelper
import com.aries.ui.view.radius.RadiusEditText
import com.garremex.edgelessorder.R
import com.garremex.edgelessorder.adapter.AttrTempAdapter
import com.garremex.edgelessorder.base.BasePresenter
import com.garremex.edgelessorder.base.BaseTitleAct
import com.garremex.edgelessorder.base.IBaseView
import com.garremex.edgelessorder.base.net.MyObserver
import com.garremex.edgelessorder.base.net.RetrofitHelp
import com.garremex.edgelessorder.base.net.RxUtils
import com.garremex.edgelessorder.base.net.bean.HttpResultBean
import com.garremex.edgelessorder.bean.TempAttrBean
import com.garremex.edgelessorder.ui.dialog.Confirm_Dia
import com.garremex.edgelessorder.ui.dialog.MyUIAlertDialog
import com.garremex.edgelessorder.ui.dialog.inter.IDialogListener
import com.garremex.edgelessorder.util.DevUtils
import com.garremex.edgelessorder.util.SizeUtil
import com.luck.picture.lib.tools.ScreenUtils

class KotlinAttrTempActivity: BaseTitleAct<BasePresenter<IBaseView?>?>() {
    var attrTempAdapter: AttrTempAdapter? = null
    /**
     * Holds the id the caller passed in the "currentID" extra, or an empty string when there is
     * none. It is handed to the adapter as the preselected item.
     */
    var currentID:  String = ""
    /**
     * No presenter or base view is used: every request goes straight through RetrofitHelp and
     * RxUtils.
     */
    override fun initPresenter(): BasePresenter<IBaseView?>? {
        return null
    }
    /**
     * 编辑
     */
    var myEdittext: RadiusEditText? = null
    /**
     * The rename dialog, created once by showEditDialog and shown again on later edits.
     */
    var dailog: MyUIAlertDialog? = null
    var deleteDia: Confirm_Dia? = null
    /**
     * The item the shared rename dialog acts on. showEditDialog sets it on each opening, and the
     * positive-button handler reads it.
     */
    var tempAttrBean: TempAttrBean? = null
    override fun initView() {
        if (intent.hasExtra("currentID")) {
            currentID = intent.getStringExtra("currentID") ?: ""
        }

        (findViewById<View>(R.id.swipeRefresh) as SwipeRefreshLayout).setOnRefreshListener {
            loadData()
        }
    }

    override fun getIBaseView(): IBaseView? {
        return null
    }

    override fun getLayoutId(): Int {
        return R.layout.act_attr_temp
    }

    override fun loadData() {
        // The loading indicator is cancelled in onResult whatever the outcome, including a null
        // result.
        showLoading("",false)
        RxUtils.netWork2Main(
            RetrofitHelp.getIns().myApi.tempAttrs,
            object : MyObserver<HttpResultBean<MutableList<TempAttrBean>>?>() {
                override fun onResult(result: HttpResultBean<MutableList<TempAttrBean>>?) {
                    // Stops the pull-to-refresh spinner once the response arrives.
                    if (null != findViewById<View>(R.id.swipeRefresh)) {
                        (findViewById<View>(R.id.swipeRefresh) as SwipeRefreshLayout)
                            .isRefreshing = false
                    }
                    // A null result leaves the list unchanged and only stops the indicators.
                    if (result != null) {
                        if (result.isSuccess()) {
                          initAdapter(result.data!!)
                        } else {
                            showError(result)
                        }
                    }
                    cancleLoading()
                }
            })
    }

    /**
     * Only the first call creates the adapter, layout manager, empty view and click listener.
     * Later calls swap the data through setNewInstance, so the listener is registered once.
     */
    fun initAdapter(data: MutableList<TempAttrBean>) {
        if (null == attrTempAdapter) {
            attrTempAdapter =  AttrTempAdapter(data, currentID)
            val mManager = LinearLayoutManager(this)
            (findViewById<View>(R.id.recycler) as RecyclerView).setLayoutManager(mManager)
            (findViewById<View>(R.id.recycler) as RecyclerView)
                .setAdapter(attrTempAdapter)
            // Shown by the adapter in place of rows when the list is empty, with the tip text set
            // to "No data".
            val no_order = LayoutInflater.from(getMyAct()).inflate(R.layout.no_order, null)
            val tvTip = no_order.findViewById<TextView>(R.id.tvTip)
            tvTip!!.text = "No data"
            attrTempAdapter?.setEmptyView(no_order)
            // The clicked child view is disabled while its click is handled and enabled again at
            // the end.
            attrTempAdapter?.setOnItemChildClickListener { adapter, view, position ->
                view.isEnabled = false
                val tempAttrBean = attrTempAdapter?.getItem(position)
                when (view.id) {
                    // Marks the item as selected and returns it under "attr" with RESULT_OK, then
                    // closes the screen. If the item is null, the intent carries no extra.
                    R.id.flTop -> {
                        attrTempAdapter?.setSeleteId(tempAttrBean?.id)
                        val intent = Intent()
                        if(tempAttrBean!=null) {
                            intent.putExtra("attr", tempAttrBean)
                        }
                        setResult(Activity.RESULT_OK, intent)
                        finish()
                    }
                    R.id.imgEdit -> {
                        tempAttrBean?.let {
                            showEditDialog(it)
                        }

                    }
                    R.id.imgDele -> {
                        tempAttrBean?.let {
                            showDeleteDia(it)
                        }

                    }
                }
                view.isEnabled = true
            }
        } else {
            // The adapter already exists, so only its data is replaced.
            attrTempAdapter!!.setNewInstance(data)
        }
    }


    /**
     * Builds the single-line name field on first access and returns the same instance afterwards.
     * The dialog therefore reuses it, and text typed earlier is not cleared here.
     */
    val edittext: RadiusEditText?
        get() {
            if (null == myEdittext) {
                val mlp =
                    ViewGroup.MarginLayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                myEdittext = RadiusEditText(getMyAct())
                myEdittext?.getDelegate()
                    ?.setTextColor(Color.BLACK)
                    ?.setRadius(6f)
                    ?.setBackgroundColor(Color.WHITE)
                    ?.setStrokeColor(getResources().getColor(R.color.line_gray))
                    ?.setStrokeWidth(SizeUtil.dp2px(0.5f))
                myEdittext!!.setMinHeight(ScreenUtils.dip2px(getMyAct(), 150f))
                myEdittext!!.setGravity(Gravity.CENTER_VERTICAL)
                myEdittext!!.setPadding(
                    SizeUtil.dp2px(12f), 0,
                    SizeUtil.dp2px(12f), 8
                )
                myEdittext!!.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f)
                myEdittext!!.setHint(getMyAct().getResources().getString(R.string.please_enter_template_name))
                myEdittext!!.setSingleLine()
                myEdittext!!.setHint(getString(R.string.please_enter_template_name))
                // The field's layout height is fixed at 35dp.
                mlp.height = SizeUtil.dp2px(35f)
                myEdittext!!.setLayoutParams(mlp)
            }
            return myEdittext
        }

    /**
     * 编辑弹窗
     * @param bean
     */
    fun showEditDialog(bean: TempAttrBean) {
        // Stored before showing because the positive handler is created only on the first opening.
        // Reading this field lets it rename the item clicked this time rather than the first one.
        this.tempAttrBean = bean
        if (dailog == null) {
            dailog = MyUIAlertDialog.DividerIOSBuilder(getMyAct())
                .setTitle(getString(R.string.please_enter_template_name))
                .setTitleTextColorResource(R.color.colorAlertTitle)
                .setView(edittext)
                .setBackgroundRadius(SizeUtil.dp2px(6f))
                .setMinWidth(SizeUtil.dp2px(if (DevUtils.isPad(getMyAct()) ) 360f else 260f))
                .setNegativeButton(R.string.dialog_cacle) { dialog, which -> dialog.dismiss() }
                .setButtonClickDismissEnable(false)
                .setPositiveButton(R.string._dialog_yes) { dialog, which ->
                    val str = edittext?.getText().toString().trim { it <= ' ' }
                    if (TextUtils.isEmpty(str)) {
                        shortShow(getString(R.string.please_enter_template_name))
                        return@setPositiveButton
                    }
                    editTemp(this@KotlinAttrTempActivity.tempAttrBean!!, str)
                    dialog.dismiss()
                }
                .setPositiveButtonTextColor(getResources().getColor(R.color.white))
                .setNegativeButtonTextColor(getResources().getColor(R.color.tv666))
                .create()
            // Restyles the cancel button with a rounded background and margins of 50, 20, 50, 20
            // pixels.
            val cancleButton = dailog?.getButton(DialogInterface.BUTTON_NEGATIVE)
            var params = cancleButton?.layoutParams as LinearLayout.LayoutParams
            params.setMargins(50, 20, 50, 20)
            val cacleGradientDrawable = GradientDrawable()
            cacleGradientDrawable.setCornerRadius(SizeUtil.dp2px(6f).toFloat())
            cacleGradientDrawable.setColor(getResources().getColor(R.color.dialog_cancle_bg))
            cancleButton?.background = cacleGradientDrawable
            cancleButton?.layoutParams = params
            val confirmButton =
                dailog?.getButton(DialogInterface.BUTTON_POSITIVE)
            // If the confirm button has no layout params, the cancel button's params object is
            // reused, and its margins are overwritten with 50, 10, 50, 50.
            params = (confirmButton?.layoutParams ?: cancleButton?.layoutParams) as LinearLayout.LayoutParams
            params.setMargins(50, 10, 50, 50)
            val confirmGradientDrawable = GradientDrawable()
            confirmGradientDrawable.setCornerRadius(SizeUtil.dp2px(6f).toFloat())
            confirmGradientDrawable.setColor(getResources().getColor(R.color.apptheme))
            confirmButton?.background = confirmGradientDrawable
            confirmButton?.layoutParams = params
        }
        // Runs on every call: the dialog is dimmed by 0.6, centred and shown, then the keyboard is
        // opened on the name field.
        dailog?.setDimAmount(0.6f)?.setGravity(Gravity.CENTER)?.show()
        KeyboardHelper.openKeyboard(myEdittext)
    }

    /**
     * Sends the new name for the item's id. On success it changes the name locally and redraws the
     * whole list. The call is bound to the activity lifecycle.
     */
    fun editTemp(attrBean: TempAttrBean, text: String) {
        showLoading("",false)
        RxUtils.netWork2Main(
            RetrofitHelp.getIns().myApi.editTempAttrName(attrBean.id,
                text),
            object : MyObserver<HttpResultBean<Any?>?>() {
                override fun onResult(result: HttpResultBean<Any?>?) {
                    if (result != null) {
                        if (result.isSuccess()) {
                            attrBean.name = text
                            attrTempAdapter?.notifyDataSetChanged()
                        } else {
                            showError(result)
                        }
                    }
                    cancleLoading()
                }
            }, bindToLifecycle<Any>()
        )
    }

    /**
     * The dialog is built once with the first item's name. The title and confirm listener are
     * replaced on each call, so confirming deletes the most recently chosen item.
     */
    private fun showDeleteDia(tempAttrBean: TempAttrBean) {
        if (deleteDia == null) {
            deleteDia =
                Confirm_Dia(
                    getMyAct(),
                    getString(R.string.delete)
                        .toString() + "\"" + tempAttrBean.name + "\""
                )
        }
        deleteDia!!.setTitleStr(
            getString(R.string.delete).toString() + "\"" + tempAttrBean.name + "\""
        )
        deleteDia!!.setiDialogListener(object : IDialogListener {
            override fun onConfirm() {
                deleteTemp(tempAttrBean)
            }

            override fun onCancle() {}
        })
        deleteDia!!.show()
    }

    /**
     * On success, the same object is removed from the adapter, so the list updates without a
     * reload.
     */
    private fun deleteTemp(tempAttrBean: TempAttrBean) {
        showLoading("",false)
        RxUtils.netWork2Main(
            RetrofitHelp.getIns().myApi.deleteTempAttr(tempAttrBean.id),
            object : MyObserver<HttpResultBean<*>?>() {
                override fun onResult(result: HttpResultBean<*>?) {
                    if (result != null) {
                        if (result.isSuccess()) {
                            attrTempAdapter?.remove(tempAttrBean)
                        } else {
                            showError(result)
                        }
                    }
                    cancleLoading()
                }
            }, bindToLifecycle<Any>()
        )
    }

}
