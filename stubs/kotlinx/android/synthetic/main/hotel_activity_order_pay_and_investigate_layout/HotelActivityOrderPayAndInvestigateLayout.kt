// Stand-in for Kotlin Android Extensions: the views of hotel_activity_order_pay_and_investigate_layout.xml by id.
package kotlinx.android.synthetic.main.hotel_activity_order_pay_and_investigate_layout

import android.app.Activity
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import com.dalmeren.businesstravel.R
import com.dalmeren.businesstravel.widget.TimeRunTextView

/**
 * Every read calls findViewById again, whereas Kotlin Android Extensions keeps found views in a
 * per-activity cache.
 */
val Activity.back_iv get() = findViewById<ImageView>(R.id.back_iv)
val Activity.home_hotel get() = findViewById<TextView>(R.id.home_hotel)
val Activity.time_tv get() = findViewById<TimeRunTextView>(R.id.time_tv)
val Activity.pay_price get() = findViewById<TextView>(R.id.pay_price)
val Activity.hotel_name get() = findViewById<TextView>(R.id.hotel_name)
val Activity.hotel_room_type get() = findViewById<TextView>(R.id.hotel_room_type)
val Activity.room_number get() = findViewById<TextView>(R.id.room_number)
val Activity.hotel_room_explain get() = findViewById<TextView>(R.id.hotel_room_explain)
val Activity.in_out_time get() = findViewById<TextView>(R.id.in_out_time)
val Activity.free_cancel get() = findViewById<TextView>(R.id.free_cancel)
val Activity.look_order_detail get() = findViewById<TextView>(R.id.look_order_detail)
val Activity.pay_cv get() = findViewById<LinearLayout>(R.id.pay_cv)
val Activity.rg get() = findViewById<RadioGroup>(R.id.rg)
val Activity.rb1 get() = findViewById<RadioButton>(R.id.rb1)
val Activity.line get() = findViewById<View>(R.id.line)
val Activity.rb2 get() = findViewById<RadioButton>(R.id.rb2)
val Activity.rb3 get() = findViewById<RadioButton>(R.id.rb3)
val Activity.rb4 get() = findViewById<RadioButton>(R.id.rb4)
val Activity.go_pay get() = findViewById<Button>(R.id.go_pay)
