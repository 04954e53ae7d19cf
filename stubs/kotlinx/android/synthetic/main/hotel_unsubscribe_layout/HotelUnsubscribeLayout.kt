// Stand-in for Kotlin Android Extensions: the views of hotel_unsubscribe_layout.xml by id.
package kotlinx.android.synthetic.main.hotel_unsubscribe_layout

import android.app.Activity
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dalmeren.businesstravel.R

/**
 * Looked up afresh each time, unlike the per-activity cache of Kotlin Android Extensions.
 */
val Activity.back get() = findViewById<ImageView>(R.id.back)
val Activity.all_image get() = findViewById<ImageView>(R.id.all_image)
val Activity.all_un get() = findViewById<TextView>(R.id.all_un)
val Activity.portion_image get() = findViewById<ImageView>(R.id.portion_image)
val Activity.portion_un get() = findViewById<TextView>(R.id.portion_un)
val Activity.recycle_view get() = findViewById<RecyclerView>(R.id.recycle_view)
val Activity.submit_un_btn get() = findViewById<Button>(R.id.submit_un_btn)
