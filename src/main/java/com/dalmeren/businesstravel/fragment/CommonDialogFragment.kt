/*
 * Builds a centred dialog from values collected in code: a Builder fills private fields of one
 * fragment, and onViewCreated copies them into the layout. Views whose value was never given are
 * hidden: an empty header, a zero image id and any button left unset. Each button runs its action
 * and then closes the dialog, while a tap on the message only runs its action. The cancelable flag
 * is applied when the dialog window is created.
 */
package com.dalmeren.businesstravel.fragment

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import com.dalmeren.businesstravel.R
import com.jaychang.st.SimpleText

/**
 * Centred message dialog: optional header and header image, a message (plain or SimpleText) and up
 * to two buttons, each with its background, text colour and action. A button closes the dialog
 * after its action has run.
 */
class CommonDialogFragment : DialogFragment() {

    private var header: String = ""
    /**
     * A drawable resource id; 0 means no header image, and its view is then hidden.
     */
    private var headerImage: Int = 0
    private var message: CharSequence = ""
    private var positive: Button? = null
    private var negative: Button? = null
    private var cancel: Boolean = true
    /**
     * Set only through setTextOnclick; when null the message is not clickable.
     */
    private var textClick: (() -> Unit)? = null

    /**
     * Background and text colour are resource ids, resolved only when the view is bound.
     */
    private class Button(val text: String, val background: Int, val textColor: Int, val action: () -> Unit)

    /**
     * Every setter writes into the one fragment made here and build hands back that same instance,
     * so a Builder yields a single dialog.
     */
    class Builder {
        private val fragment = CommonDialogFragment()

        fun header(header: String) = apply { fragment.header = header }

        fun headerImage(resId: Int) = apply { fragment.headerImage = resId }

        fun message(message: String) = apply { fragment.message = message }

        fun simpleTextMessage(message: SimpleText) = apply { fragment.message = message }

        fun setCancelable(cancelable: Boolean) = apply { fragment.cancel = cancelable }

        fun setTextOnclick(action: () -> Unit) = apply { fragment.textClick = action }

        /**
         * Without explicit values the positive button takes the blue drawable and white text, and
         * the negative one the grey drawable and grey text.
         */
        fun setPositiveButton(
            text: String,
            background: Int = R.drawable.bg_208cff_6_shape,
            textColor: Int = R.color.white,
            action: () -> Unit
        ) = apply { fragment.positive = Button(text, background, textColor, action) }

        fun setNegativeButton(
            text: String,
            background: Int = R.drawable.bg_f5f5f5_6_shape,
            textColor: Int = R.color.color_666666,
            action: () -> Unit
        ) = apply { fragment.negative = Button(text, background, textColor, action) }

        fun build(): CommonDialogFragment = fragment
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Content and button actions are held only in memory, so a recreated dialog closes itself.
        if (savedInstanceState != null) dismissAllowingStateLoss()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The style has to be set before the dialog is created by the parent class, or the new
        // window would not use it.
        setStyle(STYLE_NO_TITLE, R.style.dialog)
        val dialog = super.onCreateDialog(savedInstanceState)
        // Applies to the back key and taps outside; with false the user can only leave through a
        // button.
        isCancelable = cancel
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.common_dialog_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val headerTv = view.findViewById<TextView>(R.id.dialog_header_tv)
        headerTv.text = header
        headerTv.visibility = if (header.isEmpty()) View.GONE else View.VISIBLE
        val headerIv = view.findViewById<ImageView>(R.id.dialog_header_iv)
        if (headerImage != 0) headerIv.setImageResource(headerImage) else headerIv.visibility = View.GONE
        val messageTv = view.findViewById<TextView>(R.id.dialog_message_tv)
        messageTv.text = message
        // Unlike the buttons, the message click does not close the dialog.
        textClick?.let { action -> messageTv.setOnClickListener { action() } }
        bind(view.findViewById(R.id.dialog_positive_tv), positive)
        bind(view.findViewById(R.id.dialog_negative_tv), negative)
    }

    /**
     * A null button hides its view, so a dialog with one action shows a single button.
     */
    private fun bind(tv: TextView, button: Button?) {
        if (button == null) {
            tv.visibility = View.GONE
            return
        }
        tv.text = button.text
        tv.setBackgroundResource(button.background)
        tv.setTextColor(ContextCompat.getColor(tv.context, button.textColor))
        tv.setOnClickListener {
            button.action()
            // The action runs first; closing with state loss allowed avoids an exception when the
            // tap comes after the host has saved its state.
            dismissAllowingStateLoss()
        }
    }
}
