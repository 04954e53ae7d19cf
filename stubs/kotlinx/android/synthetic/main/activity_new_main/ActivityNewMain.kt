// Stand-in for Kotlin Android Extensions: the views of activity_new_main.xml by id.
package kotlinx.android.synthetic.main.activity_new_main

import android.app.Activity
import android.view.View
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import com.dalmeren.businesstravel.R

/**
 * Each read searches anew, while Kotlin Android Extensions caches found views per activity.
 */
val Activity.guide_layout get() = findViewById<View>(R.id.guide_layout)
val Activity.management_num get() = findViewById<TextView>(R.id.management_num)
val Activity.view_page get() = findViewById<ViewPager2>(R.id.view_page)
val Activity.home_rg get() = findViewById<RadioGroup>(R.id.home_rg)
val Activity.home_rb1 get() = findViewById<RadioButton>(R.id.home_rb1)
val Activity.home_rb2 get() = findViewById<RadioButton>(R.id.home_rb2)
val Activity.home_rb3 get() = findViewById<RadioButton>(R.id.home_rb3)
val Activity.home_rb4 get() = findViewById<RadioButton>(R.id.home_rb4)
