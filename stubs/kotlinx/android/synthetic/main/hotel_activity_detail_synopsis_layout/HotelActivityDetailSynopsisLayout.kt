// Stand-in for Kotlin Android Extensions: the views of hotel_activity_detail_synopsis_layout.xml by id.
package kotlinx.android.synthetic.main.hotel_activity_detail_synopsis_layout

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dalmeren.businesstravel.R
import com.dalmeren.businesstravel.widget.StarView

/**
 * Looked up on every read, while Kotlin Android Extensions caches found views per activity.
 */
val Activity.back get() = findViewById<ImageView>(R.id.back)
val Activity.synopsis_name get() = findViewById<TextView>(R.id.synopsis_name)
val Activity.hotel_star get() = findViewById<LinearLayout>(R.id.hotel_star)
val Activity.hotel_type get() = findViewById<TextView>(R.id.hotel_type)
val Activity.star_num_layout get() = findViewById<StarView>(R.id.star_num_layout)
val Activity.in_time get() = findViewById<TextView>(R.id.in_time)
val Activity.hotel_phone get() = findViewById<TextView>(R.id.hotel_phone)
val Activity.hotel_address get() = findViewById<TextView>(R.id.hotel_address)
val Activity.synopsis_text get() = findViewById<TextView>(R.id.synopsis_text)
val Activity.line1 get() = findViewById<View>(R.id.line1)
val Activity.equipment get() = findViewById<TextView>(R.id.equipment)
val Activity.equipment_list get() = findViewById<RecyclerView>(R.id.equipment_list)
