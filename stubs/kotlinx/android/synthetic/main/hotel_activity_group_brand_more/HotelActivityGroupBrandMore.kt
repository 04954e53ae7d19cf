// Stand-in for Kotlin Android Extensions: the views of hotel_activity_group_brand_more.xml by id.
package kotlinx.android.synthetic.main.hotel_activity_group_brand_more

import android.app.Activity
import android.widget.ImageView
import android.widget.TextView
import com.dalmeren.businesstravel.R

/**
 * No view cache here, unlike Kotlin Android Extensions.
 */
val Activity.back get() = findViewById<ImageView>(R.id.back)
val Activity.logo get() = findViewById<ImageView>(R.id.logo)
val Activity.logo_name get() = findViewById<TextView>(R.id.logo_name)
val Activity.big_image get() = findViewById<ImageView>(R.id.big_image)
val Activity.hotel_detail get() = findViewById<TextView>(R.id.hotel_detail)
