// Stand-in for the kotlin-android-extensions synthetic views (a compiler plugin, removed in Kotlin 1.8,
// so there is none for this build's Kotlin 1.9): one Activity extension property per view id of layout
// act_set_money_type that the app's Kotlin code uses.
package kotlinx.android.synthetic.main.act_set_money_type

import android.app.Activity
import androidx.recyclerview.widget.RecyclerView
import com.garremex.edgelessorder.R

val Activity.recycler: RecyclerView get() = findViewById<RecyclerView>(R.id.recycler)!!
