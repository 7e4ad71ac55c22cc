/*
 * Shows and saves one payment configuration, picked by the integer "type" extra. initData reads
 * that extra, relabels or hides fields for the type, and sets each field's empty-input message. It
 * then loads the stored config with model.getPayConfig, and initPaySetting passes each value
 * through ChatSecure.decrypt with keyPassword. The confirm button runs checkToSave, which checks
 * the visible fields in order, encrypts every value with the same keyPassword and sends them
 * through model.savePayConfig. Taps and focus on the five inputs raise the soft keyboard and
 * scroll scorll_layout so the field sits above it, using the navigation bar state read by
 * initNaviBarH.
 */
package com.garremex.edgelessorder.ui.mine

import android.content.Intent
import android.graphics.Rect
import android.text.TextUtils
import android.util.DisplayMetrics
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import com.garremex.edgelessorder.R
import com.garremex.edgelessorder.WebViewActivity
import com.garremex.edgelessorder.base.net.MyObserver
import com.garremex.edgelessorder.base.net.bean.HttpResultBean
import com.garremex.edgelessorder.basekotlin.model.BaseRepository
import com.garremex.edgelessorder.basekotlin.view.BaseLifeAct
import com.garremex.edgelessorder.basekotlin.viewmodel.BaseViewModel
import com.garremex.edgelessorder.databinding.ActSettingPayBinding
import com.garremex.edgelessorder.model.MyModel
import com.garremex.edgelessorder.utils.KeyboardUtils
import com.garremex.edgelessorder.utils.ScreenUtils
import com.garremex.edgelessorder.utils.UserSharePrence
import com.garremex.edgelessorder.utils.md5.ChatSecure
import com.google.gson.JsonObject
import kotlinx.android.synthetic.main.act_setting_pay.*

class SetPayAct : BaseLifeAct<BaseViewModel<BaseRepository>, ActSettingPayBinding>(),
    View.OnClickListener, View.OnFocusChangeListener {
    // Set from the launching intent in initData; 1, 2, 3 and 4 each pick a field layout, and any
    // other value keeps the default labels, leaves typeName null and leaves every error message
    // blank.
    var type = 0
    // Sent as the type query parameter of the tutorial page; stays null for an unknown type.
    var typeName: String? = null
    var model = MyModel()
    // Messages checkToSave shows for an empty field: one to five belong to etPublicKey, etApiKey,
    // etSignKey, etDportalKey and etDportalId, and stay empty for fields the chosen type does not
    // check.
    var error_et_one = ""
    var error_et_two = ""
    var error_et_three = ""
    var error_et_four = ""
    var error_et_five = ""
    // Key for every ChatSecure.decrypt and encrypt call here, taken from the logged-in store's id;
    // stays null when the stored login has no store entity.
    var keyPassword: String? = null
    // Display size in pixels from initData, used only to widen the hit area in isClickEt.
    private var screenHeightEdit = 0
    private var screenWidthEdit = 0
    // Filled by initNaviBarH; when the bar is shown, its height naviBarH is taken off the keyboard
    // height estimate.
    private var isShow = false
    private var naviBarH = 0
    // Last keyboard height estimate from onClick, used only for logging; moveLayout works out its
    // own local value.
    private var heightDifference = 0
    override fun getContentId(): Int {
        return R.layout.act_setting_pay
    }

    // Null, so this screen has no view model class of its own.
    override fun getViewModelClass(): Class<BaseViewModel<BaseRepository>>? {
        return null
    }

    override fun initView() {
        initTitle()

        // Opens the tutorial in WebViewActivity, with typeName appended as the type parameter, so
        // an unknown type sends "null".
        tvSettingDesc.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val intent = Intent(
                    getMyAct(),
                    WebViewActivity::class.java
                )
                Log.d("dcsuhcsdivhudifsvfd", ":type:${typeName}")
                intent.putExtra("url", "https://eat.shop.example/public/take.php/seller/user/paytutorial?type=${typeName}")

                intent.putExtra("title", getString(R.string.setting_tutorial))
                startActivity(intent)
            }
        })

        tvConfirm.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // The button is off only while checkToSave runs on this thread; it is switched
                // back on when checkToSave returns and again in the save callback.
                v?.isEnabled = false
                checkToSave()
                v?.isEnabled = true

            }
        })

        // Must run before any field can be tapped, since onClick and moveLayout read isShow and
        // naviBarH.
        initNaviBarH()

        // Taps and focus gains both end in moveLayout, so a field that is tapped again while
        // already focused still gets its scroll check.
        etApiKey.setOnClickListener(this)
        etDportalId.setOnClickListener(this)
        etDportalKey.setOnClickListener(this)
        etPublicKey.setOnClickListener(this)
        etSignKey.setOnClickListener(this)

        etApiKey.onFocusChangeListener = this
        etDportalId.onFocusChangeListener = this
        etDportalKey.onFocusChangeListener = this
        etPublicKey.onFocusChangeListener = this
        etSignKey.onFocusChangeListener = this
    }

    override fun initData() {


        val dm = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(dm)
        //获得手机的宽度
        screenWidthEdit = dm.widthPixels
        screenHeightEdit = dm.heightPixels
        val loginResult = UserSharePrence.getUserSharePrence(this).loginResult
        // keyPassword is set only when both the login result and its store entity exist.
        if (loginResult != null && loginResult.storeEntity != null) {
            val storeEntity = loginResult.storeEntity
            keyPassword = ChatSecure.getDecryptPassword(storeEntity.id)
        }

//      判断是更改哪种支付配置
        type = intent.getIntExtra("type", 0)
        // The developer and device rows start hidden; only type 4 shows them again.
        tv_dportal.visibility = View.GONE
        etDportalKey.visibility = View.GONE
        tv_dportalid.visibility = View.GONE
        etDportalId.visibility = View.GONE
        // Types 2 and 3 also hide the sign key row, which matches checkToSave requiring that field
        // only for types 1 and 4.
        when (type) {
            1 -> {
//            更改stripe配置
                tv_pk.setText(R.string.stripe_public_api_key);
                tv_sk.setText(R.string.stripe_api_key);
                typeName = "stripe"
                error_et_one = getString(R.string.publish_cannot_empty)
                error_et_two = getString(R.string.stripe_api_key_cannot_empty)
                error_et_three = getString(R.string.stripe_sign_key_cannot_empty)
            }
            2 -> {
//            更改paypal配置
                tv_pk.setText(getString(R.string.citent_id));
                tv_sk.setText(getString(R.string.srcrent_id));
                etSignKey.visibility = View.GONE
                tv_signkey.visibility = View.GONE
                typeName = "paypal"
                error_et_one = getString(R.string.error_paypal_cllent_id)
                error_et_two = getString(R.string.error_paypal_secret_id)

            }
            3 -> {
                tv_pk.text = getString(R.string.auth_public_api_key)
                tv_sk.text = getString(R.string.auth_api_key)
                etSignKey.visibility = View.GONE
                tv_signkey.visibility = View.GONE

                typeName = "authorize"
                error_et_one = getString(R.string.error_authorize_login_id)
                error_et_two = getString(R.string.error_authorize_transaction_id)
            }
            4 -> {
                tv_pk.text = getString(R.string.group_id)
                tv_sk.setText(R.string.user_id);
                tv_signkey.setText(R.string.password)
                tv_dportal.setText(R.string.developerid)
                tv_dportalid.setText(R.string.deviceid)
                tv_dportal.visibility = View.VISIBLE
                etDportalKey.visibility = View.VISIBLE
                tv_dportalid.visibility = View.VISIBLE
                etDportalId.visibility = View.VISIBLE
                error_et_one = getString(R.string.error_dpoirtal_mid)
                error_et_two = getString(R.string.error_dpoirtal_userid)
                error_et_three = getString(R.string.error_dpoirtal_password)
                error_et_four = getString(R.string.error_dpoirtal_developerid)
                error_et_five = getString(R.string.error_dpoirtal_DeviceID)
                typeName="dportal"
            }
        }

        // The loading dialog is closed in the callback whatever the status.
        showLoading("",false)

        model.getPayConfig(
            type, object : MyObserver<HttpResultBean<JsonObject>>() {
                override fun onResult(result: HttpResultBean<JsonObject>) {
                    cancleLoading()
                    if (result.status == 200) {
                        try {
                            // Any exception while filling is caught and printed, so fields set
                            // before the failure keep their values and later keys are not read.
                            initPaySetting(result.data)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    } else {
                        showError(result)
                    }
                }
            })
    }

    // Uses "stripe_config" if present, otherwise "auth_config"; with neither, every field stays
    // empty. Each key found is decrypted, and when the result is empty the raw stored value is
    // shown instead, for example a value that was stored without encryption.
    fun initPaySetting(data: JsonObject) {
        var stripe_config: JsonObject? = null

        if (data.has("stripe_config")) {
            stripe_config = data.getAsJsonObject("stripe_config")

        } else if (data.has("auth_config")) {
            stripe_config = data.getAsJsonObject("auth_config")

        }
        if (stripe_config != null) {
            if (stripe_config.has("PUBLISH_API_KEY")) {
                // asString throws on a JSON null or object value, and initData's try block catches
                // it.
                val pk = stripe_config["PUBLISH_API_KEY"].asString
                var s = ChatSecure.decrypt(pk,keyPassword)
                if (TextUtils.isEmpty(s)) {
                    etPublicKey.setText(pk ?: "")
                } else {
                    etPublicKey.setText(s)
                }

            }
            if (stripe_config.has("API_KEY")) {
                val pk = stripe_config["API_KEY"].asString
                var s = ChatSecure.decrypt(pk, keyPassword)
                if (TextUtils.isEmpty(s)) {
                    etApiKey.setText(pk ?: "")
                } else {
                    etApiKey.setText(s)
                }
            }

            if (stripe_config.has("SIGNKEY")) {
                val pk = stripe_config["SIGNKEY"].asString

                var s = ChatSecure.decrypt(pk, keyPassword)
                if (TextUtils.isEmpty(s)) {
                    etSignKey.setText(pk ?: "")
                } else {
                    etSignKey.setText(s)
                }
            }

            // "mid", "userID" and "password" fill the same three fields as the first three keys,
            // so when both sets are present the later keys win; "developerID" and "deviceID" fill
            // the type 4 fields.
            if (stripe_config.has("mid")) {
                val pk = stripe_config["mid"].asString
                var s = ChatSecure.decrypt(pk, keyPassword)
                if (TextUtils.isEmpty(s)) {
                    etPublicKey.setText(pk ?: "")
                } else {
                    etPublicKey.setText(s)
                }
            }
            if (stripe_config.has("userID")) {
                val pk = stripe_config["userID"].asString
                var s = ChatSecure.decrypt(pk, keyPassword)
                if (TextUtils.isEmpty(s)) {
                    etApiKey.setText(pk ?: "")
                } else {
                    etApiKey.setText(s)
                }
            }
            if (stripe_config.has("password")) {
                val pk = stripe_config["password"].asString
                var s = ChatSecure.decrypt(pk, keyPassword)
                if (TextUtils.isEmpty(s)) {
                    etSignKey.setText(pk ?: "")
                } else {
                    etSignKey.setText(s)
                }
            }

            if (stripe_config.has("developerID")) {
                val pk = stripe_config["developerID"].asString
                var s = ChatSecure.decrypt(pk, keyPassword)
                if (TextUtils.isEmpty(s)) {
                    etDportalKey.setText(pk ?: "")
                } else {
                    etDportalKey.setText(s)
                }
            }
            if (stripe_config.has("deviceID")) {
                val pk = stripe_config["deviceID"].asString
                var s = ChatSecure.decrypt(pk, keyPassword)
                if (TextUtils.isEmpty(s)) {
                    etDportalId.setText(pk ?: "")
                } else {
                    etDportalId.setText(s)

                }
            }
        }
    }

    // Checks the fields in order and stops at the first failure, showing that field's message. All
    // spaces are stripped anywhere in a value, so "ab c" is sent as "abc". Fields the type does
    // not use are sent as encrypted empty strings.
    private fun checkToSave() {
//      首先判断输入内容是否合法
        val publicKey: String
        val apiKey: String
        val signKey: String
        // The length check catches an empty field; the second check catches a field holding only
        // spaces, such as "   ".
        if (etPublicKey.length() < 1) {
            shortShow(error_et_one)
            return
        } else {
            publicKey = etPublicKey.getText().toString().replace(" ", "");
            if (TextUtils.isEmpty(publicKey)) {
                shortShow(error_et_one)
                return
            }
        }

        if (etApiKey.length() < 1) {
            shortShow(error_et_two)
            return
        } else {
            apiKey = etApiKey.getText().toString().replace(" ", "");
            if (TextUtils.isEmpty(apiKey)) {
                shortShow(error_et_two)
                return
            }
        }


        // Only types 1 and 4 require the sign key; for other types signKey is fixed as empty.
        if (type == 1 || type == 4) {
            if (etSignKey.length() < 1) {
                shortShow(error_et_three)
                return
            } else {
                signKey = etSignKey.getText().toString().replace(" ", "");
                if (TextUtils.isEmpty(signKey)) {

                    shortShow(error_et_three)
                    return
                }
            }
        } else {
            signKey = ""
        }
        var developerID: String = ""
        var deviceID: String = ""
        // The developer and device fields are checked only for type 4, in that order.
        if (type == 4) {
            if (etDportalKey.length() < 1) {
                shortShow(error_et_four)
                return
            } else {
                developerID = etDportalKey.getText().toString().replace(" ", "");
                if (developerID.isNullOrEmpty()) {
                    shortShow(error_et_four)
                    return
                }
            }
            if (etDportalId.length() < 1) {
                shortShow(error_et_five)
                return
            } else {
                deviceID = etDportalId.getText().toString().replace(" ", "");
                if (deviceID.isNullOrEmpty()) {
                    shortShow(error_et_five)
                    return
                }
            }
        }

        // All five values are encrypted, including the empty ones for unused fields, so the server
        // always gets five arguments.
        val publickeyAsd: String = ChatSecure.encrypt(publicKey, keyPassword)
        val apikeyAsd: String = ChatSecure.encrypt(apiKey, keyPassword)
        val signKeyAsd: String = ChatSecure.encrypt(signKey, keyPassword)
        val signdeveloperID: String = ChatSecure.encrypt(developerID, keyPassword)
        val signdeviceID: String = ChatSecure.encrypt(deviceID, keyPassword)

        showLoading("",false)
        model.savePayConfig(
            type,
            publickeyAsd,
            apikeyAsd,
            signKeyAsd,
            signdeveloperID,
            signdeviceID,
            object : MyObserver<HttpResultBean<*>>() {
                override fun onResult(result: HttpResultBean<*>) {
                    cancleLoading()
                    if (result.status == 200) {
                        // On success the server's message is shown and the screen closes.
                        shortShow(result.msg)
                        finish()
                    } else {
                        showError(result)
                    }
                    // Switched back on after either outcome, so the user can retry after an error.
                    tvConfirm.isEnabled = true
                }
            })
    }

    // Only focus gains react; the cast holds because initView sets this listener on EditTexts
    // alone.
    override fun onFocusChange(view: View?, hasFocus: Boolean) {
        if (hasFocus) {
            var et: EditText = view as EditText

            moveLayout(et)

        }
    }

    override fun onClick(v: View?) {
        // Only the five input fields react; any other view that routes here is ignored.
        if (v?.id == R.id.etPublicKey || v?.id == R.id.etApiKey || v?.id == R.id.etSignKey || v?.id == R.id.etDportalKey || v?.id == R.id.etDportalId) {
            var mEditText: EditText = v as EditText
            //弹出软键盘
            KeyboardUtils.showSoftInput(this@SetPayAct, mEditText)
            mEditText.isCursorVisible = true

            val location = IntArray(2)
            mEditText.getLocationOnScreen(location)

            val r = Rect()
            window.decorView.getWindowVisibleDisplayFrame(r)
            val screenHeight: Int = window.decorView.rootView.height
            // Keyboard height estimate: root height minus the bottom of the visible frame, minus
            // the bar when shown. For example, root 2340, visible bottom 1400 and bar 130 give
            // 810.
            if (isShow) {
                heightDifference = screenHeight - r.bottom - naviBarH
            } else {
                heightDifference = screenHeight - r.bottom
            }

            Log.d("setpaypos", "edit higth: ${location[1]}")
            Log.d("setpaypos", "heightDifference: $heightDifference")

            moveLayout(mEditText)
        }
    }

    // Focuses the field and asks for the keyboard, then measures 500 ms later, giving the keyboard
    // time to shrink the visible frame before the positions are read.
    fun moveLayout(edit: EditText) {
        toggleSoftInput(edit, true)
        edit.postDelayed(Runnable {
            val location = IntArray(2)
            edit.getLocationOnScreen(location)

            val r = Rect()
            window.decorView.getWindowVisibleDisplayFrame(r)
            val screenHeight: Int = window.decorView.rootView.height
            val heightDifference: Int
            if (isShow) {
                heightDifference = screenHeight - r.bottom - naviBarH
            } else {
                heightDifference = screenHeight - r.bottom
            }
            // Distance from the field's bottom edge to the bottom of the root view.
            val editbottm = screenHeight - location[1] - edit.measuredHeight
            Log.d("setpaymove", "screenHeight:$screenHeight")
            Log.d("setpaymove", "editScreen:${location[1]}")
            Log.d("setpaymove", "editbottm:$editbottm")
            Log.d("setpaymove", "heightDifference:$heightDifference")
            // Example: root 2340, field top 1700 and height 120 give editbottm 520; with a
            // keyboard of 810 it scrolls 810 - 520 + 120 = 410 px, leaving one field height of
            // space above the keyboard.
            if (editbottm < heightDifference) {
                val moveheight = heightDifference - editbottm + edit.measuredHeight
                Log.d("setpaymovew", "moveheight:$moveheight")
                // The field position already reflects any earlier scroll, so the move is added to
                // the current offset.
                scorll_layout.scrollBy(0, moveheight)
            }

        }, 500)
    }

    /**
     * 判断点击位置是否在输入框区域之外
     */
    fun isClickEt(view: View?, event: MotionEvent): Boolean {
        // Returns true when the touch is outside the area. The area reaches half a screen height
        // below the field and a full screen width to its right, so most taps below or right of it
        // count as inside. A null or non-EditText view gives false.
        if (view != null && view is EditText) {
            // 获取当前输入框的位置信息
            val location = IntArray(2)
            // 获取当前输入框在窗口中的位置
            view.getLocationInWindow(location)
            // 定义输入框的起始处上左边缘
            val left = location[0]
            // 定义输入框的起始处上边缘
            val top = location[1]
            // 定义输入框的结束处的底部边沿
            val bottom =
                location[1] + view.getHeight() + screenHeightEdit / 2
            // 定义输入框的结束处的右边缘
            val rigth = location[0] + view.getWidth() + screenWidthEdit
            // 返回ture，表示当前用户点击的位置不是输入框
            return !(event.x > left && event.x < rigth
                    && event.y > top && event.y < bottom)
        }
        return false
    }

    // Showing first requests focus and then uses SHOW_FORCED; hiding uses the field's window
    // token. Any failure is printed and ignored.
    fun toggleSoftInput(edit: EditText, show: Boolean) {
        try {
            val manager: InputMethodManager =
                this@SetPayAct.getSystemService("input_method") as InputMethodManager
            if (show) {
                edit.requestFocus()
                manager.showSoftInput(edit, InputMethodManager.SHOW_FORCED)
            } else {
                manager.hideSoftInputFromWindow(edit.applicationWindowToken, 0)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // Both values come from ScreenUtils and are read once, so a bar toggled later on this screen
    // is not seen.
    private fun initNaviBarH() {
        isShow = ScreenUtils.isNavigationBarShow(getMyAct())
        naviBarH = ScreenUtils.getNavBarH(this@SetPayAct)
    }
}
