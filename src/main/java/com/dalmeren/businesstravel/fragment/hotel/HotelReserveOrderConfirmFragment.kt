/*
 * Shows a hotel reservation summary in a dialog and passes a confirm tap back to the host.
 * newInstance stores the HotelReserveOrderInfo and a callback in plain fields. onViewCreated reads
 * those fields once to fill the texts and two lists. The confirm button runs the callback and then
 * dismisses, while the change button only dismisses.
 */
package com.dalmeren.businesstravel.fragment.hotel

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dalmeren.businesstravel.R
import com.dalmeren.businesstravel.hotel.adapter.HotelReserveConfirmAdapter
import com.dalmeren.businesstravel.hotel.adapter.HotelReserveOrderConfirmAdapter
import com.dalmeren.businesstravel.hotel.bean.HotelReserveOrderInfo

class HotelReserveOrderConfirmFragment : DialogFragment() {

    /**
     * Called by the confirm button before dismissing; the default does nothing, so a fragment
     * built without newInstance simply closes on confirm.
     */
    var onGoToConfirm: () -> Unit = {}
    /**
     * Read only once, in onViewCreated, so later assignments do not refresh the shown views; null
     * leaves every text blank and both lists empty.
     */
    var mResponse: HotelReserveOrderInfo? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The system recreates the dialog (rotation, process restore) without either field, so it
        // closes itself; the host reloads its form and a tap on next shows a working summary again.
        if (savedInstanceState != null) dismiss()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The style is set before super.onCreateDialog builds the dialog, so the no-title flag and
        // the dialog theme apply to it.
        setStyle(STYLE_NO_TITLE, R.style.dialog)
        return super.onCreateDialog(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.hotel_reserve_order_confirm_layout, container, true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Each text falls back to an empty string when mResponse or the field is null, so the word
        // null never appears.
        requireView().findViewById<TextView>(R.id.hotel_name).text = mResponse?.hotelName ?: ""
        requireView().findViewById<TextView>(R.id.hotel_window).text = mResponse?.windowDesc ?: ""
        requireView().findViewById<TextView>(R.id.in_date).text = mResponse?.inDate ?: ""
        requireView().findViewById<TextView>(R.id.cancel_rule).text = mResponse?.cancelRule ?: ""
        // Kept as text because it feeds both the room label and the night list adapter; for
        // example "2" shows the label with 2 between prefix and suffix, and null leaves the gap
        // empty.
        val roomNumber = mResponse?.roomNumber ?: ""
        requireView().findViewById<TextView>(R.id.room_number).text = "房间数量：" + roomNumber + "间"
        requireView().findViewById<RecyclerView>(R.id.recycle_view).layoutManager = LinearLayoutManager(activity)
        // The room list falls back to an empty list, so a missing roomList shows no rows instead
        // of failing.
        requireView().findViewById<RecyclerView>(R.id.recycle_view).adapter =
            HotelReserveOrderConfirmAdapter(mResponse?.roomList ?: arrayListOf())

        requireView().findViewById<RecyclerView>(R.id.recycle_view_free).layoutManager = LinearLayoutManager(activity)
        // The night list gets the nights together with the same room count that the label shows.
        requireView().findViewById<RecyclerView>(R.id.recycle_view_free).adapter =
            HotelReserveConfirmAdapter(mResponse?.nightList ?: arrayListOf(), roomNumber, "1")

        requireView().findViewById<TextView>(R.id.price_service).text = mResponse?.server ?: ""
        requireView().findViewById<TextView>(R.id.service_people).text = mResponse?.nightNum ?: ""
        requireView().findViewById<TextView>(R.id.show_price).text = mResponse?.roomSumPrice ?: ""


        // Change closes the dialog without running the callback, so the host stays on its form for
        // editing.
        requireView().findViewById<TextView>(R.id.change).setOnClickListener {
            dismiss()
        }

        // The callback runs first, while the dialog is still attached, and only then is the dialog
        // dismissed.
        requireView().findViewById<TextView>(R.id.confirm_btn).setOnClickListener {
            onGoToConfirm()
            dismiss()
        }
    }


    companion object {
        /**
         * Both values are plain fields, so they must be set here before the view is created. A copy
         * the system recreates has neither and closes itself in onCreate.
         */
        fun newInstance(response: HotelReserveOrderInfo, onGoToConfirm: () -> Unit): HotelReserveOrderConfirmFragment {
            val fragment = HotelReserveOrderConfirmFragment()
            fragment.onGoToConfirm = onGoToConfirm
            fragment.mResponse = response
            return fragment
        }
    }


}
