// Stand-in for the kotlin-android-extensions synthetic views (a compiler plugin, removed in Kotlin 1.8,
// so there is none for this build's Kotlin 1.9): one Activity extension property per view id of layout
// act_setting_pay that the app's Kotlin code uses.
package kotlinx.android.synthetic.main.act_setting_pay

import android.app.Activity
import android.widget.ScrollView
import android.widget.TextView
import com.aries.ui.view.radius.RadiusEditText
import com.aries.ui.view.radius.RadiusTextView
import com.garremex.edgelessorder.R

val Activity.etApiKey: RadiusEditText get() = findViewById<RadiusEditText>(R.id.etApiKey)!!
val Activity.etDportalId: RadiusEditText get() = findViewById<RadiusEditText>(R.id.etDportalId)!!
val Activity.etDportalKey: RadiusEditText get() = findViewById<RadiusEditText>(R.id.etDportalKey)!!
val Activity.etPublicKey: RadiusEditText get() = findViewById<RadiusEditText>(R.id.etPublicKey)!!
val Activity.etSignKey: RadiusEditText get() = findViewById<RadiusEditText>(R.id.etSignKey)!!
val Activity.tvConfirm: RadiusTextView get() = findViewById<RadiusTextView>(R.id.tvConfirm)!!
val Activity.tvSettingDesc: TextView get() = findViewById<TextView>(R.id.tvSettingDesc)!!
val Activity.tv_dportal: TextView get() = findViewById<TextView>(R.id.tv_dportal)!!
val Activity.tv_dportalid: TextView get() = findViewById<TextView>(R.id.tv_dportalid)!!
val Activity.tv_pk: TextView get() = findViewById<TextView>(R.id.tv_pk)!!
val Activity.tv_signkey: TextView get() = findViewById<TextView>(R.id.tv_signkey)!!
val Activity.tv_sk: TextView get() = findViewById<TextView>(R.id.tv_sk)!!
val Activity.scorll_layout: ScrollView get() = findViewById<ScrollView>(R.id.scorll_layout)!!
