// Stand-in for Kotlin Android Extensions: the views of hotel_activity_hotel_image_layout.xml by id.
package kotlinx.android.synthetic.main.hotel_activity_hotel_image_layout

import android.app.Activity
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.dalmeren.businesstravel.R

/**
 * Uncached lookup, unlike Kotlin Android Extensions, which caches per activity.
 */
val Activity.back get() = findViewById<ImageView>(R.id.back)
val Activity.collect_image get() = findViewById<ImageView>(R.id.collect_image)
val Activity.select_type get() = findViewById<RecyclerView>(R.id.select_type)
val Activity.image_list_recyclerview get() = findViewById<RecyclerView>(R.id.image_list_recyclerview)
