/*
 * Activity that loads the store's tables, shows them in a grid, and lets the user add,
 * bulk-rename, reset, delete and view a QR code for each table, or email the codes. initData
 * fetches the list and hands it to initAdapter, which adds a trailing placeholder cell that opens
 * the add dialog. Each change is sent through editTableInfo or toDelete, and on success both call
 * initData again, so the grid is always rebuilt from the server. Dialogs are created on first use,
 * kept in fields and reused. Leaving the screen returns the table count as "tableNum".
 */
package com.garremex.edgelessorder.ui.mine

import android.Manifest
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.StaggeredGridLayoutManager

import com.aries.ui.helper.navigation.KeyboardHelper
import com.aries.ui.view.radius.RadiusEditText
import com.aries.ui.view.radius.RadiusTextView
import com.garremex.edgelessorder.MyApp
import com.garremex.edgelessorder.R
import com.garremex.edgelessorder.adapter.ChooseTableAdapter
import com.garremex.edgelessorder.base.net.MyObserver
import com.garremex.edgelessorder.base.net.RetrofitHelp
import com.garremex.edgelessorder.base.net.RxUtils
import com.garremex.edgelessorder.base.net.bean.HttpResultBean
import com.garremex.edgelessorder.basekotlin.model.BaseRepository
import com.garremex.edgelessorder.basekotlin.view.BaseLifeAct
import com.garremex.edgelessorder.basekotlin.viewmodel.BaseViewModel
import com.garremex.edgelessorder.bean.TableBean
import com.garremex.edgelessorder.databinding.ActChooseTableBinding
import com.garremex.edgelessorder.ui.dialog.ChangeTableNumDialog
import com.garremex.edgelessorder.ui.dialog.Confirm_Dia
import com.garremex.edgelessorder.ui.dialog.MyUIAlertDialog
import com.garremex.edgelessorder.ui.dialog.OneStringCofimDialog
import com.garremex.edgelessorder.ui.dialog.SendCodeDia
import com.garremex.edgelessorder.ui.dialog.ShowQrDialog
import com.garremex.edgelessorder.ui.dialog.inter.IDialogListener
import com.garremex.edgelessorder.ui.dialog.inter.OnResultListener
import com.garremex.edgelessorder.util.DevUtils
import com.garremex.edgelessorder.util.SizeUtil
import com.google.gson.Gson
import com.luck.picture.lib.tools.ScreenUtils

import io.reactivex.ObservableTransformer

import kotlinx.android.synthetic.main.act_choose_table.*

import org.json.JSONArray
import org.json.JSONObject

import pub.devrel.easypermissions.EasyPermissions
import pub.devrel.easypermissions.PermissionRequest

class ChooseTableAct:
    BaseLifeAct<BaseViewModel<BaseRepository>, ActChooseTableBinding>() {

    override fun getContentId(): Int {
        return R.layout.act_choose_table
    }

    /**
     * No view model class is supplied, so every network call below runs directly in this activity
     * through RxUtils.netWork2Main.
     */
    override fun getViewModelClass(): Class<BaseViewModel<BaseRepository>>? {
        return null
    }

    /**
     * Single input field built by getDialogEt and embedded in the add dialog; the same instance is
     * reused and cleared each time that dialog reopens.
     */
    var editText: RadiusEditText? = null
    var tableAda: ChooseTableAdapter? = null

    /**
     * Dialog instances are cached after first creation; the show methods below only build them
     * when these are still null.
     */
    var multiReNameDialog: ChangeTableNumDialog? = null
    var sendDialg: SendCodeDia? = null
    var addDialog: MyUIAlertDialog? = null
    var qrDialog: ShowQrDialog? = null
    override fun initView() {
        initTitle()

        // The clicked view is disabled while the dialog is set up and enabled again once the show
        // call returns; the same pattern is used for the other two buttons and for grid items.
        findViewById<RadiusTextView>(R.id.tvSend)!!.setOnClickListener { v->
            v.isEnabled = false
            showSendDialog()
            v.isEnabled = true
        }
        findViewById<RadiusTextView>(R.id.batch_naming)!!.setOnClickListener { v ->
            v.isEnabled = false
            showMultiReNameDialog()
            v.isEnabled = true
        }

        findViewById<RadiusTextView>(R.id.reset_all)!!.setOnClickListener { v ->
            v.isEnabled = false
            showResetDialog()
            v.isEnabled = true
        }
    }

    /**
     * itemCount minus one leaves out the placeholder "add" cell, so 5 adapter items report
     * tableNum 4, and an empty adapter is clamped to 0. If the list never loaded, tableAda is null
     * and no "tableNum" extra is put at all.
     */
    override fun onLeftClick() {
        val intent = Intent()
        if (tableAda != null) {
            intent.putExtra("tableNum", if (tableAda!!.itemCount-1<0) 0 else tableAda!!.itemCount-1)
        }
        setResult(RESULT_OK, intent)
        super.onLeftClick()
    }

    /**
     * Mirrors onLeftClick so that the back key and the title's left button return the same result.
     */
    override fun onBackPressed() {
        val intent = Intent()
        if (tableAda != null) {
            intent.putExtra("tableNum", if (tableAda!!.itemCount-1<0) 0 else tableAda!!.itemCount-1)
        }
        setResult(RESULT_OK, intent)
        super.onBackPressed()
    }

    /**
     * Shows loading, then fetches all tables. On success the list goes to initAdapter; on failure
     * the loading view is cancelled and the error shown. It also runs after every successful edit
     * or delete to reload the grid.
     */
    override fun initData() {
        showLoading("", false)
        RxUtils.netWork2Main(
            RetrofitHelp.getIns().myApi.tables,
            object : MyObserver<HttpResultBean<List<TableBean>>>() {
                override fun onResult(result: HttpResultBean<List<TableBean>>) {
                    cancleLoading()
                    if (result.isSuccess) {
                        // The cast is needed because initAdapter appends the placeholder to this
                        // list in place.
                        initAdapter(result.data as ArrayList<TableBean>)
                    } else {
                        showError(result)
                    }
                }
            }, bindToLifecycle<Any>() as ObservableTransformer<*, *>?
        )
    }

    /**
     * Appends a placeholder with id -1 as the last item. The first call creates the adapter, an
     * 8-column staggered grid on a pad or 4 columns otherwise, and the click handler. Later calls
     * only swap in the new list.
     */
    fun initAdapter(datas: ArrayList<TableBean>) {
        // trailing placeholder item acts as the "add table" button
        datas.add(TableBean(-1,"-1"))
        if(tableAda == null) {
            tableAda = ChooseTableAdapter(datas)
            if(DevUtils.isPad(this)) {
                recycler.layoutManager = StaggeredGridLayoutManager(8,GridLayoutManager.VERTICAL)
            } else {
                recycler.layoutManager = StaggeredGridLayoutManager(4,GridLayoutManager.VERTICAL)
            }
            recycler.adapter = tableAda
            tableAda?.run {
                this.setOnItemClickListener { _, v, p ->
                    v.isEnabled = false
                    val tb = this.getItem(p) as TableBean
                    // The placeholder is recognised by its id of -1; every other item opens its QR
                    // dialog.
                    if(tb.id == -1L) {
                        showAddDialog()
                    }else{
                        showTableCode(tb)
                    }
                    v.isEnabled = true
                }
            }
        }else{
            tableAda?.setNewInstance(datas)
        }
    }


    /**
     * Builds the rounded, single-line input once and returns the cached instance afterwards. Its
     * layout height is fixed at 35dp through the margin layout params.
     */
    private fun getDialogEt(): RadiusEditText? {
        if (editText == null) {
            val lp = ViewGroup.MarginLayoutParams(
                ViewGroup.MarginLayoutParams.MATCH_PARENT,
                ViewGroup.MarginLayoutParams.WRAP_CONTENT
            )
            editText = RadiusEditText(getMyAct())
            editText!!.delegate
                .setTextColor(Color.BLACK)
                .setRadius(6f)
                .setBackgroundColor(Color.WHITE)
                .setStrokeColor(resources.getColor(R.color.line_gray))
                .setStrokeWidth(SizeUtil.dp2px(0.5f))
            editText!!.let {
                    it.setMinHeight(
                        ScreenUtils.dip2px(getMyAct(), 150f)
                    )
                    it.gravity = Gravity.CENTER_VERTICAL
                    it.setPadding(
                        SizeUtil.dp2px(12f), 0,
                        SizeUtil.dp2px(12f), 8
                    )
                    it.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f)
                    it.setHint(getString(R.string.input_table_name))
                    it.setSingleLine()
                    lp.height = SizeUtil.dp2px(35f)
                    it.layoutParams = lp
                }
        }
        return editText
    }

    /**
     * The dialog is built once; later opens only clear the shared input. Because button clicks do
     * not dismiss it automatically, the positive handler can keep it open when the name is blank.
     */
    private fun showAddDialog() {
        if (addDialog == null) {
            addDialog = MyUIAlertDialog.DividerIOSBuilder(getMyAct())
                .setTitle(getString(R.string.add_table))
                .setTitleTextColorResource(R.color.colorAlertTitle)
                .setView(
                    getDialogEt()
                )
                .setBackgroundRadius(SizeUtil.dp2px(6f))
                .setMinWidth(SizeUtil.dp2px(if(DevUtils.isPad(getMyAct())) 360f else 260f))
                .setNegativeButton(R.string.dialog_cacle)
                { dialog: DialogInterface, which: Int ->
                    dialog.dismiss()
                }
                .setButtonClickDismissEnable(false)
                .setPositiveButton(R.string._dialog_yes)
                { dialog: DialogInterface, which: Int ->
                    val et = getDialogEt()!!
                    val ss = et.text.toString()
                    // Spaces are stripped before the length check, so "   " counts as empty and
                    // the dialog stays open with a hint toast. Only the space character is
                    // removed.
                    if (ss.isEmpty() || ss.replace(" ".toRegex(), "").length < 1) {
                        shortShow(getString(R.string.input_table_name))
                        return@setPositiveButton
                    }
                    dialog.dismiss()
                    // The payload is a one-element JSON array, for example
                    // [{"id":"","name":"T1"}], sent through the same editTableInfo call that is
                    // used for renaming.
                    val datas = JSONArray()
                    val obj = JSONObject()
                    try {
                        obj.put("id", "")
                        obj.put("name", ss)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    datas.put(obj)
                    editTableInfo(datas.toString())
                }
                .setPositiveButtonTextColor(resources.getColor(R.color.white))
                .setNegativeButtonTextColor(resources.getColor(R.color.tv666))
                .create()
            // After creation, both buttons are given margins in raw pixels and rounded
            // backgrounds: grey for cancel and the theme colour for confirm.
            addDialog!!.run {
                val bt = getButton(DialogInterface.BUTTON_NEGATIVE)
                var params = bt.layoutParams as LinearLayout.LayoutParams
                params.setMargins(50, 20, 50, 20)
                var gd = GradientDrawable()
                gd.cornerRadius = SizeUtil.dp2px(6f).toFloat()
                gd.setColor(resources.getColor(R.color.dialog_cancle_bg))
                bt.background = gd
                bt.layoutParams = params

                val btsure = getButton(DialogInterface.BUTTON_POSITIVE)
                params = btsure.layoutParams as LinearLayout.LayoutParams
                params.setMargins(50, 10, 50, 50)
                gd = GradientDrawable()
                gd.cornerRadius = SizeUtil.dp2px(6f).toFloat()
                gd.setColor(resources.getColor(R.color.apptheme))
                btsure.background = gd
                btsure.layoutParams = params
            }
        }else{
            editText?.setText("")
        }
        addDialog?.setDimAmount(0.6f)?.setGravity(Gravity.CENTER)?.show()
        // Opens the keyboard on the shared input right after the dialog is shown.
        KeyboardHelper.openKeyboard(editText)
    }

    /**
     * The store name shown in the QR dialog is read once, when the dialog is first built; it falls
     * back to "" if there is no logged-in user, no store or an empty name. Later calls only switch
     * the table with setQr.
     */
    private fun showTableCode(item:TableBean) {
        if (qrDialog == null) {
            val name =
                if (MyApp.getInstance().loginUserInfo != null && MyApp.getInstance().loginUserInfo.storeEntity != null) MyApp.getInstance().loginUserInfo.storeEntity.name
                    .let { if (TextUtils.isEmpty(it)) "" else it } else ""
            qrDialog = ShowQrDialog(
                item,
                getMyAct(),
                name,
                object : OnResultListener<String?> {
                    override fun onResult(isLeft: Boolean, s: String?) {
                        // A left result is treated as a ready JSON payload for editTableInfo. On
                        // the right, null asks for write-storage permission with request code
                        // 10086, and "DeleteTable" confirms deletion of the dialog's current
                        // tableBean. This is not the item captured at creation, because the dialog
                        // is reused for other tables.
                        if (isLeft) editTableInfo(s!!) else {
                            // a null result means the storage permission is still missing
                            if (s == null) EasyPermissions.requestPermissions(PermissionRequest.Builder(this@ChooseTableAct,10086,Manifest.permission.WRITE_EXTERNAL_STORAGE).build());
                            else if ("DeleteTable" == s) showDeleteDia(qrDialog!!.tableBean)
                        }
                    }
                })
        } else {
            qrDialog!!.setQr(item)
        }
        qrDialog!!.show()
    }

    /**
     * The send dialog is built once with the logged-in account, or "" when none is available. A
     * left result triggers sendCodeToEmail.
     */
    private fun showSendDialog() {
        if (sendDialg == null) {
            sendDialg = SendCodeDia(
                this, if (MyApp.getInstance()
                        .loginUserInfo == null || TextUtils.isEmpty(MyApp.getInstance().loginUserInfo.account)
                ) "" else MyApp.getInstance().loginUserInfo.account
            )
            sendDialg!!.setiDialogListener(object : OnResultListener<Any?> {
                override fun onResult(isLeft: Boolean, `object`: Any?) {
                    if (isLeft) sendCodeToEmail()
                }
            })
        }
        sendDialg!!.show()
    }

    private fun sendCodeToEmail() {
        showLoading("", false)
        RxUtils.netWork2Main(
            RetrofitHelp.getIns().getMyApi().sendQcodeToEmail(),
            object : MyObserver<HttpResultBean<Any?>?>() {
                override fun onResult(result: HttpResultBean<Any?>?) {
                    cancleLoading()
                    // The result is passed to showError whether or not the request succeeded.
                    showError(result!!)
                }
            }, bindToLifecycle<Any>() as ObservableTransformer<*, *>?
        )
    }

    /**
     * A confirmed text goes through getMultiTableNames, and the renamed list is sent with
     * editTableInfo. On reopening, the cached dialog is first prepared with setShow.
     */
    private fun showMultiReNameDialog() {
        if (multiReNameDialog == null) {
            multiReNameDialog = ChangeTableNumDialog(getMyAct())
            multiReNameDialog?.setOnResultListener(object : OnResultListener<String?> {
                override fun onResult(isLeft: Boolean, s: String?) {
                    if (isLeft) {
                        editTableInfo(getMultiTableNames(s!!))
                    }
                }
            })
        } else {
            multiReNameDialog?.setShow()
        }
        multiReNameDialog?.show()
    }


    private var resetDialog: OneStringCofimDialog? = null


    private fun showResetDialog() {
        if (resetDialog == null) {
            resetDialog = OneStringCofimDialog(
                    getString(R.string.areyou_sure_reset_naming),
                    getMyAct(),
                    object : OneStringCofimDialog.OnSelectLintener {
                        override fun onSelected() {
                            // "index:123" selects numeric naming, so the tables become 1, 2, 3…
                            // followed by the table_num text.
                            editTableInfo(getMultiTableNames("index:123"))
                            resetDialog?.dismiss()
                        }
                    }
            )
        }
        resetDialog!!.show()
    }


    /**
     * Letter table used by getMultiTableNames in "index:ABC" mode, indexed by position modulo 26.
     */
    var abcd = arrayOf(
            "A",
            "B",
            "C",
            "D",
            "E",
            "F",
            "G",
            "H",
            "I",
            "J",
            "K",
            "L",
            "M",
            "N",
            "O",
            "P",
            "Q",
            "R",
            "S",
            "T",
            "U",
            "V",
            "W",
            "X",
            "Y",
            "Z"
    )

    // "index:ABC" names tables by letter, "index:123" by number, anything else is used as a prefix
    fun getMultiTableNames(msg: String): String {
        // An empty message or a missing adapter returns "". Callers still pass that empty string
        // to editTableInfo.
        if (TextUtils.isEmpty(msg)) return ""
        val list = tableAda?.data ?: return ""
        // table_num is formatted with an empty argument, so s is only its surrounding text and is
        // appended after each generated name.
        val s = getString(R.string.table_num, "")
        var flag: Int

        flag =
                if (msg.startsWith("index:")) {
                    if (msg == "index:123") 2
                    else if (msg == "index:ABC") 1
                    else 3
                } else 3

        // The last item is skipped because it is the placeholder. In letter mode, i=0 gives "A"+s,
        // i=25 "Z"+s, and i=27 gives abcd[1] plus 27/26=1, so "B1"+s. Numeric mode at i=0 gives
        // "1"+s, and a prefix "T" gives "T1".
        for (i in 0 until (list.size - 1)) {
            if (flag == 1) {
                val i1 = i / 26
                if (i1 > 0) {
                    list[i]!!.name = abcd[i % 26] + i1 + s
                } else {
                    list[i]!!.name = abcd[i % 26] + s
                }
            } else if (flag == 2) {
                list[i]!!.name = (i + 1).toString() + s
            } else if (flag == 3) {
                list[i]!!.name = msg + (i + 1)
            }
        }
        // The names are changed in place on the adapter's own items, and the whole list is
        // serialised, including the placeholder with id -1.
        return Gson().toJson(list)
    }

    /**
     * On success the loading view is not cancelled here, because initData shows it again and
     * cancels it when the reload finishes. The server message is then shown as a toast. On failure
     * the loading view is cancelled and the error shown.
     */
    private fun editTableInfo(params: String) {
        showLoading("", false)
        RxUtils.netWork2Main(
                RetrofitHelp.getIns().myApi.setTableNames(params),
            object : MyObserver<HttpResultBean<Any?>?>() {
                override fun onResult(result: HttpResultBean<Any?>?) {
                    if (result!!.isSuccess) {
                        initData()
                        shortShow(result.msg)
                    } else {
                        cancleLoading()
                        showError(result)
                    }
                }
            }, bindToLifecycle<Any>() as ObservableTransformer<*, *>?
        )
    }

    var deleteDia: Confirm_Dia? = null

    /**
     * The cached dialog only gets its title updated. The listener is replaced on each call so that
     * confirming deletes the table passed in this time. Confirming also closes the QR dialog
     * before the table's id is sent as a string.
     */
    private fun showDeleteDia(table: TableBean) {
        if (deleteDia == null) deleteDia = Confirm_Dia(
            getMyAct(),
            getString(R.string.delete) + table.name
        ) else deleteDia!!.setTitleStr(getString(R.string.delete) + table.name)
        deleteDia!!.setiDialogListener(object : IDialogListener {
            override fun onConfirm() {
                qrDialog?.dismiss()
                toDelete(table.id.toString())
            }

            override fun onCancle() {}
        })
        deleteDia!!.show()
    }

    /**
     * Follows the same pattern as editTableInfo: a successful delete reloads the grid through
     * initData and shows the message, and a failure cancels loading and shows the error.
     */
    private fun toDelete(ids: String) {
        showLoading("", false)
        RxUtils.netWork2Main(RetrofitHelp.getIns().myApi.deleteTable(ids),
            object : MyObserver<HttpResultBean<Any?>>() {
                override fun onResult(result: HttpResultBean<Any?>) {
                    if (result.isSuccess) {
                        initData()
                        shortShow(result.msg)
                    } else {
                        cancleLoading()
                        showError(result)
                    }
                }
            }, bindToLifecycle<Any>() as ObservableTransformer<*, *>?
        )
    }
}
