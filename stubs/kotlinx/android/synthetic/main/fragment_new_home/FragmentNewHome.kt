// Stand-in for Kotlin Android Extensions: the views of fragment_new_home.xml by id. Before the
// fragment has a view they are null (read through Optional so that the type stays a platform one).
package kotlinx.android.synthetic.main.fragment_new_home

import android.view.View
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.dalmeren.businesstravel.R
import java.util.Optional

private fun <T : View> Fragment.find(id: Int) = Optional.ofNullable(view).map { it.findViewById<T>(id) }.orElse(null)

val Fragment.user_name_tv get() = find<TextView>(R.id.user_name_tv)
val Fragment.company_name_tv get() = find<TextView>(R.id.company_name_tv)
val Fragment.message_iv get() = find<ImageView>(R.id.message_iv)
val Fragment.viewpager get() = find<ViewPager2>(R.id.viewpager)
val Fragment.home_rg get() = find<RadioGroup>(R.id.home_rg)
val Fragment.home_rb1 get() = find<RadioButton>(R.id.home_rb1)
val Fragment.home_rb2 get() = find<RadioButton>(R.id.home_rb2)
val Fragment.home_rb3 get() = find<RadioButton>(R.id.home_rb3)
val Fragment.home_rb4 get() = find<RadioButton>(R.id.home_rb4)
