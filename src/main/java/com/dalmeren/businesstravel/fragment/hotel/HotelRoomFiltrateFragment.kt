/*
 * Shows a dialog for choosing one invoice option from a list handed in through newInstance, and
 * reports the choice through the onClick callback. newInstance stores the list, the starting type
 * and the callback straight into fields, and onActivityCreated builds a three-column grid over
 * that list. A tap on an item flips its selection and clears every other item. The confirm button
 * then reads the selected item's id and passes it to onClick with a matching detail text before
 * closing.
 */
package com.dalmeren.businesstravel.fragment.hotel

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.GridLayoutManager

import com.dalmeren.businesstravel.R
import com.dalmeren.businesstravel.hotel.adapter.HotelFAdapter
import com.dalmeren.businesstravel.hotel.bean.CommonBean
import kotlinx.android.synthetic.main.hotel_detail_room_filtrate_layout.*

class HotelRoomFiltrateFragment : DialogFragment() {

    // Null is allowed here: the adapter then gets a fresh empty list, and the item-tap handler
    // does nothing.
    private var dataForInvoice: ArrayList<CommonBean>? = arrayListOf()
    private var invoiceType: String? = "0"
    private var mInvoiceAdapter: HotelFAdapter? = null
    private var onClick: ((type: String?, detail: String?) -> Unit) = { _: String?, _: String? -> }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A copy the system recreates (rotation, process restore) has lost the options and onClick,
        // so it closes itself; a tap on 筛选 opens a working one.
        if (savedInstanceState != null) dismiss()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        setStyle(STYLE_NO_TITLE, R.style.dialog)
        return super.onCreateDialog(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.hotel_detail_room_filtrate_layout, container, true)
        return view
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        recycle_view_for_invoice.layoutManager = GridLayoutManager(activity, 3)
        // The layout is shared with HotelSelectTimeFragment, so the parts this dialog does not use
        // are hidden.
        bed_type.visibility = View.GONE
        recycle_view.visibility = View.GONE

        // The invoice_type listener is only set when an activity is attached, because its colour
        // lookup needs that context.
        activity?.let { it1 ->
            invoice_type.setOnClickListener {
                invoice_type.setTextColor(ContextCompat.getColor(it1, R.color.color_208cff))
                invoice_type.setBackgroundResource(R.color.white)
                recycle_view_for_invoice.visibility = View.VISIBLE
            }
        }
        mInvoiceAdapter = HotelFAdapter(dataForInvoice ?: ArrayList(), { index ->
            dataForInvoice?.let { list ->
                // Toggle the tapped item and deselect all others
                (0 until list.size).forEach {
                    // Example: with three items and item 1 selected, tapping 1 clears it and
                    // leaves none selected, while tapping 2 selects item 2 and clears items 0 and
                    // 1.
                    if (it == index)
                        list[index].isSelect = !list[index].isSelect
                    else
                        list[it].isSelect = false
                }
                mInvoiceAdapter?.setNewData(list)
            }
        }, "detail")
        recycle_view_for_invoice.adapter = mInvoiceAdapter
        close.setOnClickListener {
            dismiss()
        }
        main_layout.setOnClickListener { dismiss() }
        confirm_btn.setOnClickListener {
            // The type is reset first so that having no selected item yields "0"; otherwise the id
            // of the last selected item in adapter order wins.
            invoiceType = "0"
            mInvoiceAdapter?.data?.filter { it.isSelect }?.forEach {
                invoiceType = it.id
            }
            // Ids "1" and "2" each map to a fixed detail label; any other id, including "0", sends
            // an empty detail.
            onClick(
                invoiceType,
                if (invoiceType == "1") "公司统一邮寄"
                else if (invoiceType == "2") "前台开票" else ""
            )

            dismiss()
        }
    }

    companion object {
        fun newInstance(
            dataForInvoice: java.util.ArrayList<CommonBean>? = ArrayList(),
            invoiceType: String? = "0",
            onClick: ((type: String?, detail: String?) -> Unit)
        ): HotelRoomFiltrateFragment {
            val f = HotelRoomFiltrateFragment()
            f.onClick = onClick
            f.dataForInvoice = dataForInvoice
            f.invoiceType = invoiceType

            return f
        }

    }
}
