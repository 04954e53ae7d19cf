// Stand-in for Kotlin Android Extensions: the views of fragment_home_flight.xml by id. Before the
// fragment has a view they are null (read through Optional so that the type stays a platform one).
package kotlinx.android.synthetic.main.fragment_home_flight

import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.dalmeren.businesstravel.R
import com.google.android.material.tabs.TabLayout
import java.util.Optional

/**
 * Each read searches the fragment's current view anew, whereas Kotlin Android Extensions caches
 * found views per fragment and clears that cache when the fragment's view is destroyed.
 */
private fun <T : View> Fragment.find(id: Int) = Optional.ofNullable(view).map { it.findViewById<T>(id) }.orElse(null)

val Fragment.trip_type_rg get() = find<RadioGroup>(R.id.trip_type_rg)
val Fragment.tab_layout get() = find<TabLayout>(R.id.tab_layout)
val Fragment.first_segment_num_tv get() = find<TextView>(R.id.first_segment_num_tv)
val Fragment.start_city_tv get() = find<TextView>(R.id.start_city_tv)
val Fragment.return_city_tv get() = find<TextView>(R.id.return_city_tv)
val Fragment.exchange_layout get() = find<FrameLayout>(R.id.exchange_layout)
val Fragment.exchange_iv get() = find<ImageView>(R.id.exchange_iv)
val Fragment.start_date_tv get() = find<TextView>(R.id.start_date_tv)
val Fragment.start_week_tv get() = find<TextView>(R.id.start_week_tv)
val Fragment.return_date_tv get() = find<TextView>(R.id.return_date_tv)
val Fragment.return_week_tv get() = find<TextView>(R.id.return_week_tv)
val Fragment.second_segment_layout get() = find<LinearLayout>(R.id.second_segment_layout)
val Fragment.start_city_tv2 get() = find<TextView>(R.id.start_city_tv2)
val Fragment.return_city_tv2 get() = find<TextView>(R.id.return_city_tv2)
val Fragment.exchange_layout2 get() = find<FrameLayout>(R.id.exchange_layout2)
val Fragment.exchange_iv2 get() = find<ImageView>(R.id.exchange_iv2)
val Fragment.start_date_tv2 get() = find<TextView>(R.id.start_date_tv2)
val Fragment.start_week_tv2 get() = find<TextView>(R.id.start_week_tv2)
val Fragment.class_tv get() = find<TextView>(R.id.class_tv)
val Fragment.choose_examine_layout get() = find<LinearLayout>(R.id.choose_examine_layout)
val Fragment.choose_examine_tv get() = find<TextView>(R.id.choose_examine_tv)
val Fragment.examine_num_tv get() = find<TextView>(R.id.examine_num_tv)
val Fragment.choose_member_tv get() = find<TextView>(R.id.choose_member_tv)
val Fragment.standard_layout get() = find<LinearLayout>(R.id.standard_layout)
val Fragment.standard_tv get() = find<TextView>(R.id.standard_tv)
val Fragment.search_btn get() = find<Button>(R.id.search_btn)
val Fragment.order_tv get() = find<TextView>(R.id.order_tv)
val Fragment.flight_info_layout get() = find<LinearLayout>(R.id.flight_info_layout)
val Fragment.check_layout get() = find<LinearLayout>(R.id.check_layout)
val Fragment.luggage_layout get() = find<LinearLayout>(R.id.luggage_layout)
