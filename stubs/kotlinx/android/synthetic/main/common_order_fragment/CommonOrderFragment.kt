// Stand-in for Kotlin Android Extensions: the views of common_order_fragment.xml by id. Before the
// fragment has a view they are null (read through Optional so that the type stays a platform one).
package kotlinx.android.synthetic.main.common_order_fragment

import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.dalmeren.businesstravel.R
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import java.util.Optional

private fun <T : View> Fragment.find(id: Int) = Optional.ofNullable(view).map { it.findViewById<T>(id) }.orElse(null)

val Fragment.fragment_order_list_departure get() = find<LinearLayout>(R.id.fragment_order_list_departure)
val Fragment.fragment_order_list_departure_tv get() = find<TextView>(R.id.fragment_order_list_departure_tv)
val Fragment.fragment_order_list_departure_iv get() = find<ImageView>(R.id.fragment_order_list_departure_iv)
val Fragment.fragment_order_list_reverse get() = find<LinearLayout>(R.id.fragment_order_list_reverse)
val Fragment.fragment_order_list_reverse_tv get() = find<TextView>(R.id.fragment_order_list_reverse_tv)
val Fragment.fragment_order_list_reverse_iv get() = find<ImageView>(R.id.fragment_order_list_reverse_iv)
val Fragment.filtrate get() = find<TextView>(R.id.filtrate)
val Fragment.search_tv get() = find<EditText>(R.id.search_tv)
val Fragment.smart_refresh_layout get() = find<SmartRefreshLayout>(R.id.smart_refresh_layout)
val Fragment.order_list get() = find<RecyclerView>(R.id.order_list)
