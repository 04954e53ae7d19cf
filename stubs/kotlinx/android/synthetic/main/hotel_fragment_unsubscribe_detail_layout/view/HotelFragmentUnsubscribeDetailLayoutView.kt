// Stand-in for Kotlin Android Extensions: the views of hotel_fragment_unsubscribe_detail_layout.xml by id.
package kotlinx.android.synthetic.main.hotel_fragment_unsubscribe_detail_layout.view

import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.dalmeren.businesstravel.R

val View.close get() = findViewById<ImageView>(R.id.close)
val View.recycle_view get() = findViewById<RecyclerView>(R.id.recycle_view)
