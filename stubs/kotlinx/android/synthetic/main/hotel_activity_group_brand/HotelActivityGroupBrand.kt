// Stand-in for Kotlin Android Extensions: the views of hotel_activity_group_brand.xml by id.
package kotlinx.android.synthetic.main.hotel_activity_group_brand

import android.app.Activity
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import com.dalmeren.businesstravel.R

/**
 * Searched anew each read, while Kotlin Android Extensions caches views per activity.
 */
val Activity.scroll_view get() = findViewById<NestedScrollView>(R.id.scroll_view)
val Activity.back get() = findViewById<ImageView>(R.id.back)
val Activity.recycle_view get() = findViewById<RecyclerView>(R.id.recycle_view)
val Activity.top_layout get() = findViewById<ConstraintLayout>(R.id.top_layout)
val Activity.back_1 get() = findViewById<ImageView>(R.id.back_1)
