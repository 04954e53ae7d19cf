/*
 * Shows an over-standard explanation in a no-title dialog. content and onClickListener reach it
 * only through fields set in newInstance, not through the arguments. If the text contains 差旅标准,
 * that phrase becomes a colored link. Tapping the link dismisses the dialog and then runs the
 * callback. The close icon and the main layout only dismiss.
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
import com.jaychang.st.SimpleText

class HotelOverproofFragment: DialogFragment() {
    companion object {
        fun newInstance(content:String,onClickListener:() -> Unit): HotelOverproofFragment {
            val fragment = HotelOverproofFragment()
            fragment.content = content
            fragment.onClickListener = onClickListener
            return fragment
        }
    }
    var content = ""
    /**
     * The default does nothing, so a tap on the link of an instance not built by newInstance only
     * closes the dialog.
     */
    var onClickListener:() -> Unit = {}
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A copy the system recreates (rotation, process restore) has lost content and
        // onClickListener, which only the adapter has, so it closes itself until 超标 is tapped again.
        if (savedInstanceState != null) dismiss()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // This must run before super.onCreateDialog so the dialog gets the no-title style and
        // theme.
        setStyle(STYLE_NO_TITLE, R.style.dialog)
        val dialog = super.onCreateDialog(savedInstanceState)
        return dialog
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.hotel_detail_bottom_room_overproof_layout, container, true)

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<ImageView>(R.id.close).setOnClickListener {
            dismiss()
        }
        requireView().findViewById<ConstraintLayout>(R.id.main_layout).setOnClickListener {
            dismiss()
        }
        requireView().findViewById<TextView>(R.id.explain).text =
            if (content.contains("差旅标准")) {
                SimpleText.from(content)
                    .last("差旅标准")
                    .textColor(R.color.color_208cff)
                    .onClick(requireView().findViewById<TextView>(R.id.explain)){_,_,_->
                        dismiss()
                        // The dialog is dismissed before the callback runs, so it is already
                        // closing when the caller reacts.
                        onClickListener()
                    }
            } else {
                content
            }
    }
}
