/*
 * Shows a hotel's booking notes in a dialog: cancellation and service, order hint, check-in and
 * check-out time, an invoice note and a booking policy list. newInstance writes each value both
 * into a field and into the arguments bundle. onViewCreated reloads the fields from the arguments
 * whenever they exist and then fills the texts. The close icon and a tap on the main layout both
 * dismiss the dialog.
 */
package com.dalmeren.businesstravel.fragment.hotel

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment
import com.dalmeren.businesstravel.R

class HotelReserveReadFragment : DialogFragment() {
    /**
     * These defaults are only seen when no arguments exist; otherwise onViewCreated overwrites
     * them.
     */
    var cancelAndService = ""
    var orderHint = ""
    var inOutTime = ""
    var invoiceDesc = "" // InvoiceDesc 不为空时与 OrderHint 加分行显示
    /**
     * Null keeps the policy section visible with empty text, an empty list hides it, and any other
     * list is shown one entry per line.
     */
    var bookingPolicy: ArrayList<String>? = ArrayList()  //预订政策

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        setStyle(STYLE_NO_TITLE, R.style.dialog)
        return super.onCreateDialog(savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A dialog the system recreates has only its arguments, so the texts are read back from them.
        arguments?.run {
            // Missing string keys fall back to an empty string, but bookingPolicy has no fallback
            // and can become null here.
            cancelAndService = getString("cancelAndService") ?: ""
            orderHint = getString("orderHint") ?: ""
            inOutTime = getString("inOutTime") ?: ""
            invoiceDesc = getString("invoiceDesc") ?: ""
            bookingPolicy = getStringArrayList("bookingPolicy")
        }
        requireView().findViewById<ImageView>(R.id.close).setOnClickListener {
            dismiss()
        }
        requireView().findViewById<TextView>(R.id.cancel_text).text = cancelAndService
        // For example, invoiceDesc "A" with orderHint "B" shows A, a blank line, then B; an empty
        // invoiceDesc shows only B.
        requireView().findViewById<TextView>(R.id.reserve_hint_text).text = if (invoiceDesc.isNotEmpty()) invoiceDesc + "\n\n" + orderHint else orderHint
        requireView().findViewById<TextView>(R.id.in_out_time_text).text = inOutTime
        // A tap anywhere on the main layout closes the dialog, just as the close icon does.
        requireView().findViewById<ConstraintLayout>(R.id.main_layout).setOnClickListener {
            dismiss()
        }

        // Only a non-null empty list hides both the title and the body; a list like ["x","y"]
        // shows "x\ny".
        if (bookingPolicy != null && bookingPolicy!!.isEmpty()) {
            requireView().findViewById<TextView>(R.id.book_rule_text).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.book_rule).visibility = View.GONE
        } else {
            requireView().findViewById<TextView>(R.id.book_rule_text).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.book_rule).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.book_rule).text = bookingPolicy?.joinToString("\n")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.hotel_reserve_room_read_layout, container, true)
    }

    companion object {
        /**
         * The defaults mean callers can omit both arguments; the empty policy list then hides that
         * section.
         */
        fun newInstance(cancelAndService: String, orderHint: String, inOutTime: String, invoiceDesc: String? = "", bookingPolicy: ArrayList<String>? = ArrayList()): HotelReserveReadFragment {
            val fragment = HotelReserveReadFragment()
            fragment.cancelAndService = cancelAndService
            fragment.inOutTime = inOutTime
            fragment.orderHint = orderHint
            fragment.invoiceDesc = invoiceDesc ?: ""
            fragment.bookingPolicy = bookingPolicy
            // Kept in the arguments too, so a dialog the system recreates shows the same notes.
            fragment.arguments = Bundle().apply {
                putString("cancelAndService", cancelAndService); putString("orderHint", orderHint); putString("inOutTime", inOutTime)
                // The stored invoiceDesc is the already normalised field, so a null argument is
                // saved as an empty string.
                putString("invoiceDesc", fragment.invoiceDesc); putStringArrayList("bookingPolicy", bookingPolicy)
            }
            return fragment
        }
    }
}
