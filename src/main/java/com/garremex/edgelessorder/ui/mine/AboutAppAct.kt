/*
 * Shows the app version and contact details, and lets the user copy the email, phone number or
 * WeChat value to the clipboard. initData writes the contact values into the data binding, and the
 * click listeners set up in initView read them back from the binding when tapped. Each copy goes
 * through copyText, which confirms it with an ErrorDia message. The privacy entry opens
 * WebViewActivity with a relative agreement path carrying the current app language, and a tap on
 * the logo only disables the logo.
 */
package com.garremex.edgelessorder.ui.mine

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.garremex.edgelessorder.MyApp
import com.garremex.edgelessorder.R
import com.garremex.edgelessorder.WebViewActivity
import com.garremex.edgelessorder.basekotlin.model.BaseRepository
import com.garremex.edgelessorder.basekotlin.view.BaseLifeAct
import com.garremex.edgelessorder.basekotlin.viewmodel.BaseViewModel
import com.garremex.edgelessorder.databinding.ActAboutAppBinding
import com.garremex.edgelessorder.ui.dialog.ErrorDia
import com.garremex.edgelessorder.util.DevUtils

/**
 * 关于我们
 */
class AboutAppAct : BaseLifeAct<BaseViewModel<BaseRepository>, ActAboutAppBinding>() {
    /**
     * Filled on the first copy and reused for later copies.
     */
    var manager: ClipboardManager? = null

    override fun getContentId(): Int {
        return R.layout.act_about_app
    }

    override fun getViewModelClass(): Class<BaseViewModel<BaseRepository>>? {
        return null
    }

    override fun initView() {
        val packName = DevUtils.getVersionName(this)
        // The version name gets a "v" prefix, so a version name of 2.3.1 is shown as v2.3.1.
        mDataBinding.setVersion("v$packName")
        initTitle()
        findViewById<LinearLayout>(R.id.llEmial)!!.setOnClickListener(object : View.OnClickListener{
            override fun onClick(view: View) {
                // The email is read from the binding when tapped, so it is whatever value initData
                // stored there.
                copyText(mDataBinding.email as String)
            }
        })
        //隐私政策
        findViewById<LinearLayout>(R.id.llPrivace)!!.setOnClickListener(object : View.OnClickListener{
            override fun onClick(view: View) {
                val intent = Intent(
                    myAct,
                    WebViewActivity::class.java
                )
                // The path is relative and ends with the app's current local language as the lang
                // query value.
                intent.putExtra(
                    "url",
                    "public/take.php/seller/user/useragreement?lang=" + MyApp.getInstance().localLanguage
                )
                intent.putExtra("title", getString(R.string.the_registration_protocol_bg))
                startActivity(intent)
            }
        })
        findViewById<ImageView>(R.id.imgLogo)!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // After the first tap the logo is disabled, so this listener has no further
                // effect.
                changeDebug()
            }
        })

        findViewById<TextView>(R.id.tvPhone)!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                // Only dashes and parentheses are removed, so "(555) 010-0000" is copied as "555
                // 0100000" with its space kept.
                val content = findViewById<TextView>(R.id.tvPhone)!!.text.toString().replace("-","")
                    .replace("(", "").replace(")","")
                copyText(content)
            }

        })
        findViewById<TextView>(R.id.tvWechat)!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                copyText(mDataBinding.wechat as String)
            }
        })
    }

    override fun initData() {
        mDataBinding.email = "contact@mail.example"
        mDataBinding.phone= "+1(555) 010-0000"
        mDataBinding.wechat = "example_wechat"
    }

    /**
     * Copies the text as plain text to the primary clip, then shows the copy_contact message in a
     * dialog.
     */
    private fun copyText(str: String) {
        if (manager == null) {
            manager = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
        }
//创建一个剪贴数据集，包含一个普通文本数据条目（需要复制的数据）
        val clipData = ClipData.newPlainText("Label", str)
//把数据集设置（复制）到剪贴板
        manager?.setPrimaryClip(clipData)
        ErrorDia(this, getString(R.string.copy_contact)).show()
    }

    /**
     * Disabling the view stops it from taking further clicks.
     */
    fun changeDebug() {
        findViewById<ImageView>(R.id.imgLogo)!!.isEnabled = false
    }
}
