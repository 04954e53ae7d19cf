// Stand-in for Kotlin Android Extensions: the views of hotel_item_list_map_layout.xml by id. Before the
// fragment has a view they are null (read through Optional so that the type stays a platform one).
package kotlinx.android.synthetic.main.hotel_item_list_map_layout

import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import com.dalmeren.businesstravel.R
import com.dalmeren.businesstravel.widget.DrillView
import com.dalmeren.businesstravel.widget.StarView
import com.makeramen.roundedimageview.RoundedImageView
import java.util.Optional

/**
 * Each read searches the fragment's view again, while Kotlin Android Extensions caches found views
 * per fragment and drops them when that view is destroyed.
 */
private fun <T : View> Fragment.find(id: Int) = Optional.ofNullable(view).map { it.findViewById<T>(id) }.orElse(null)

val Fragment.list_layout get() = find<ConstraintLayout>(R.id.list_layout)
val Fragment.smart_image get() = find<RoundedImageView>(R.id.smart_image)
val Fragment.hotel_name get() = find<TextView>(R.id.hotel_name)
val Fragment.hotel_data_type get() = find<TextView>(R.id.hotel_data_type)
val Fragment.hotel_group get() = find<TextView>(R.id.hotel_group)
val Fragment.hotel_type get() = find<TextView>(R.id.hotel_type)
val Fragment.star_level get() = find<StarView>(R.id.star_level)
val Fragment.drill_level get() = find<DrillView>(R.id.drill_level)
val Fragment.score get() = find<TextView>(R.id.score)
val Fragment.score_sum get() = find<TextView>(R.id.score_sum)
val Fragment.hotel_describe get() = find<TextView>(R.id.hotel_describe)
val Fragment.hotel_address get() = find<TextView>(R.id.hotel_address)
val Fragment.price_text get() = find<TextView>(R.id.price_text)
val Fragment.hotel_price get() = find<TextView>(R.id.hotel_price)
val Fragment.line get() = find<View>(R.id.line)
