/*
 * Dialog fragment that shows a title and a styled text body, and is closed by an icon, a touch
 * outside or the back key. newInstance stores the values both in fields and in arguments.
 * onCreateView inflates the layout, onCreateDialog applies the style, and onViewCreated fills the
 * views, falling back to the arguments when the fields were lost on recreation.
 */
package com.dalmeren.businesstravel.fragment

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.DialogFragment

import com.dalmeren.businesstravel.R
import com.jaychang.st.SimpleText

class CommonBottomDialogFragment() : DialogFragment(){

    private var title: String = ""
    /**
     * Starts empty so onViewCreated can tell it was never set and read the argument instead.
     */
    private var context: SimpleText = SimpleText.from("")

    companion object {
        // Values go into fields and into arguments, so a fragment the system recreates can
        // restore its text.
        fun newInstance(title: String,context: SimpleText) = CommonBottomDialogFragment().apply {
            this.title = title
            this.context = context
            arguments = Bundle().also { it.putString("title", title); it.putCharSequence("context", context) }
        }
    }

    //设置base属性
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Set before super builds the dialog, so the dialog is created with R.style.dialog and no
        // title bar.
        setStyle(
            STYLE_NO_TITLE,
            R.style.dialog
        );
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.setCancelable(true)
        dialog.setCanceledOnTouchOutside(true)
        // Returning false leaves every key, back included, to default handling, which cancels the
        // dialog because it is cancelable.
        dialog.setOnKeyListener(DialogInterface.OnKeyListener { dialog, keyCode, event -> false })
        return dialog
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The argument wins for the title; the field is used only when there are no arguments or
        // no title entry.
        title = arguments?.getString("title") ?: title
        requireView().findViewById<TextView>(R.id.title_tv).setText(title)
        // Uses the field unless it is empty, then the saved argument, and finally the empty field
        // itself.
        requireView().findViewById<TextView>(R.id.context_text).setText(if (context.isEmpty()) arguments?.getCharSequence("context") ?: context else context)
        requireView().findViewById<ImageView>(R.id.close_iv).setOnClickListener {
            dismiss()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.common_bottom_dialog_base_layout, container, false)
    }

}
