// Stand-in for Kotlin Android Extensions: the views of hotel_detail_room_filtrate_layout.xml by id. Before the
// fragment has a view they are null (read through Optional so that the type stays a platform one).
package kotlinx.android.synthetic.main.hotel_detail_room_filtrate_layout

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.dalmeren.businesstravel.R
import java.util.Optional

private fun <T : View> Fragment.find(id: Int) = Optional.ofNullable(view).map { it.findViewById<T>(id) }.orElse(null)

val Fragment.main_layout get() = find<ConstraintLayout>(R.id.main_layout)
val Fragment.title get() = find<TextView>(R.id.title)
val Fragment.close get() = find<ImageView>(R.id.close)
val Fragment.bed_type get() = find<TextView>(R.id.bed_type)
val Fragment.recycle_view get() = find<RecyclerView>(R.id.recycle_view)
val Fragment.invoice_type get() = find<TextView>(R.id.invoice_type)
val Fragment.recycle_view_for_invoice get() = find<RecyclerView>(R.id.recycle_view_for_invoice)
val Fragment.confirm_btn get() = find<TextView>(R.id.confirm_btn)
