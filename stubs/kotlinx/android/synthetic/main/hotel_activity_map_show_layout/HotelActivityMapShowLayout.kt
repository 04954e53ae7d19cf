// Stand-in for Kotlin Android Extensions: the views of hotel_activity_map_show_layout.xml by id.
package kotlinx.android.synthetic.main.hotel_activity_map_show_layout

import android.app.Activity
import android.widget.ImageView
import com.amap.api.maps.MapView
import com.dalmeren.businesstravel.R

val Activity.map_show get() = findViewById<MapView>(R.id.map_show)
val Activity.map_back get() = findViewById<ImageView>(R.id.map_back)
