// Stand-in for the kotlin-android-extensions synthetic views (a compiler plugin, removed in Kotlin 1.8,
// so there is none for this build's Kotlin 1.9): one Activity extension property per view id of layout
// act_setting_store_phone that the app's Kotlin code uses.
package kotlinx.android.synthetic.main.act_setting_store_phone

import android.app.Activity
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.aries.ui.view.radius.RadiusTextView
import com.garremex.edgelessorder.R
import com.garremex.edgelessorder.util.ZEditText

val Activity.btn_ok: RadiusTextView get() = findViewById<RadiusTextView>(R.id.btn_ok)!!
val Activity.et_code: ZEditText get() = findViewById<ZEditText>(R.id.et_code)!!
val Activity.et_phone: EditText get() = findViewById<EditText>(R.id.et_phone)!!
val Activity.imageView: ImageView get() = findViewById<ImageView>(R.id.imageView)!!
val Activity.tv_qu: TextView get() = findViewById<TextView>(R.id.tv_qu)!!
val Activity.tv_send: TextView get() = findViewById<TextView>(R.id.tv_send)!!
