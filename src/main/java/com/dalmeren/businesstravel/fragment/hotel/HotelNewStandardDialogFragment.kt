/*
 * Shows a hotel travel-standard response in a no-title dialog. newInstance stores the response on
 * a field and in the arguments, and onViewCreated falls back to the arguments when the field is
 * empty. It then fills one of three layouts in order of priority: a non-blank violation message, a
 * rule list for is_open_or_set "-1", or a single text line for any other value. Tapping the close
 * icon or the main layout dismisses the dialog.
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
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.dalmeren.businesstravel.R
import com.dalmeren.businesstravel.hotel.adapter.HotelNewStandardOutAdapter
import com.dalmeren.businesstravel.hotel.bean.HotelNewStandardResponse

class HotelNewStandardDialogFragment: DialogFragment() {
    companion object {
        fun newInstance(response:HotelNewStandardResponse?): HotelNewStandardDialogFragment {
            val fragment = HotelNewStandardDialogFragment()
            fragment.response = response
            // Kept in the arguments too, so a dialog the system recreates shows the same standard.
            fragment.arguments = Bundle().apply { putSerializable("response", response) }
            return fragment
        }
    }

    /**
     * Null until newInstance sets it, or until onViewCreated restores it from the arguments. A
     * null value leads to the last branch.
     */
    var response:HotelNewStandardResponse?=null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // This must run before super.onCreateDialog, which reads the style and theme when it
        // builds the Dialog.
        setStyle(STYLE_NO_TITLE, R.style.dialog)
        val dialog = super.onCreateDialog(savedInstanceState)
        return dialog
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.hotel_new_standard_layout, container, true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The nullable cast turns a missing "response" key into null rather than an exception.
        response = response ?: arguments?.getSerializable("response") as HotelNewStandardResponse?
        requireView().findViewById<ImageView>(R.id.close_iv).setOnClickListener {
            dismiss()
        }
        requireView().findViewById<ConstraintLayout>(R.id.main_layout).setOnClickListener {
            dismiss()
        }
        // A non-blank violation message wins over is_open_or_set. A blank one such as "  " falls
        // through to the checks below.
        if (response?.violation_msg != null && !response?.violation_msg.isNullOrBlank()) {
            requireView().findViewById<ConstraintLayout>(R.id.examine_standard_layout).visibility =
                View.VISIBLE
            requireView().findViewById<RecyclerView>(R.id.recycle_view).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.no_recode_show).visibility =
                View.GONE
            requireView().findViewById<TextView>(R.id.hotel_standard_tv).text =
                "酒店差旅标准：" + response?.travel_msg
            requireView().findViewById<TextView>(R.id.out_status).text =
                response?.violation_msg
        } else if ("-1" == response?.is_open_or_set) {
            requireView().findViewById<RecyclerView>(R.id.recycle_view).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.no_recode_show).visibility =
                View.GONE
            requireView().findViewById<RecyclerView>(R.id.recycle_view).layoutManager =
                LinearLayoutManager(activity)

            requireView().findViewById<RecyclerView>(R.id.recycle_view).adapter =
                HotelNewStandardOutAdapter(response?.result ?: ArrayList())

            // A null or empty category message shows 未设置 and hides the hint. Otherwise the hint
            // shows violation_category_msg, or an empty text if that is null.
            if (response?.travel_category_msg.isNullOrEmpty()) {
                requireView().findViewById<TextView>(R.id.star_context).text = "未设置"
                requireView().findViewById<TextView>(R.id.star_hint).visibility = View.GONE
            } else {
                requireView().findViewById<TextView>(R.id.star_context).text =
                    response?.travel_category_msg?:""
                requireView().findViewById<TextView>(R.id.star_hint).text =
                    response?.violation_category_msg?:""
                requireView().findViewById<TextView>(R.id.star_hint).visibility = View.VISIBLE
            }
        } else {
            // In this branch only the text line is shown. The star label and the list are hidden.
            requireView().findViewById<TextView>(R.id.star_text).visibility = View.GONE
            requireView().findViewById<RecyclerView>(R.id.recycle_view).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.no_recode_show).visibility =
                View.VISIBLE

            // Values other than "0", "1" and "2", including null, leave no_recode_show with
            // whatever text the layout gives it.
            when (response?.is_open_or_set) {
                "0" -> requireView().findViewById<TextView>(R.id.no_recode_show).text =
                    "差旅标准：未选择出行人"
                "1" -> requireView().findViewById<TextView>(R.id.no_recode_show).text =
                    "差旅标准：该业务差旅标准未启用"
                "2" -> requireView().findViewById<TextView>(R.id.no_recode_show).text =
                    "差旅标准：该业务未设置差旅标准"
            }
        }
    }

}
