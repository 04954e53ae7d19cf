/*
 * Lists scheduled orders in a dialog and lets the user close it or continue through the neglect
 * button. newInstance stores the orders, and setOnclick registers the callback that the neglect
 * button runs. onCreateView builds the list and wires both buttons. The callback runs before the
 * dismiss, and the close icon dismisses without calling it.
 */
package com.dalmeren.businesstravel.fragment.hotel

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dalmeren.businesstravel.R
import com.dalmeren.businesstravel.hotel.adapter.HotelReserveTheSameOrderAdapter
import com.dalmeren.businesstravel.hotel.bean.ScheduledOrderInfo

class HotelReserveTheSameDialogFragment : DialogFragment() {

    /**
     * Null until setOnclick is called; without it, the neglect button only closes the dialog.
     */
    private var onClickListener: OnClickListener? = null
    /**
     * Read once in onCreateView, so changes made after the view exists are not shown.
     */
    var mList: List<ScheduledOrderInfo>? = ArrayList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The system recreates the dialog (rotation, process restore) without its orders or
        // listener, so it closes itself; a tap on next checks and shows them again.
        if (savedInstanceState != null) dismiss()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        setStyle(STYLE_NO_TITLE, R.style.dialog)
        return super.onCreateDialog(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.hotel_similarity_order_layout, container, true)
        view.findViewById<ImageView>(R.id.close).setOnClickListener {
            dismiss()
        }

        view.findViewById<Button>(R.id.neglect).setOnClickListener {
            onClickListener?.onClick()
            dismiss()
        }
        view.findViewById<RecyclerView>(R.id.recycle_view).layoutManager = LinearLayoutManager(activity)
        // The orders are copied into a new ArrayList for the adapter, and a null list becomes an
        // empty one.
        view.findViewById<RecyclerView>(R.id.recycle_view).adapter = HotelReserveTheSameOrderAdapter(ArrayList(this.mList ?: arrayListOf()))

        return view
    }

    /**
     * Must be called before the user taps neglect, because the click handler reads the field at
     * tap time.
     */
    fun setOnclick(onClickListener: OnClickListener) {
        this.onClickListener = onClickListener
    }

    interface OnClickListener {
        fun onClick()
    }

    companion object {
        fun newInstance(mList: List<ScheduledOrderInfo>): HotelReserveTheSameDialogFragment {
            val fragment = HotelReserveTheSameDialogFragment()
            fragment.mList = mList
            return fragment
        }
    }


}
