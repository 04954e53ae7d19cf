// Stand-in for Kotlin Android Extensions: the views of hotel_activity_keyword_search_for_subway_layout.xml by id.
package kotlinx.android.synthetic.main.hotel_activity_keyword_search_for_subway_layout

import android.app.Activity
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dalmeren.businesstravel.R
import com.dalmeren.businesstravel.cityselect.widget.SideLetterBar

/**
 * Each read searches anew, while Kotlin Android Extensions caches found views per activity.
 */
val Activity.back get() = findViewById<ImageView>(R.id.back)
val Activity.title_text get() = findViewById<TextView>(R.id.title_text)
val Activity.key_word get() = findViewById<RecyclerView>(R.id.key_word)
val Activity.recycle_view get() = findViewById<RecyclerView>(R.id.recycle_view)
val Activity.side_letter_bar get() = findViewById<SideLetterBar>(R.id.side_letter_bar)
val Activity.tv_letter_overlay get() = findViewById<TextView>(R.id.tv_letter_overlay)
