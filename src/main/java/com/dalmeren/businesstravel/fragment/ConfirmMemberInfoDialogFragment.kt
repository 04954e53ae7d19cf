/*
 * Shows a confirmation dialog with a member's name, an optional English name and a list of
 * certificates, and runs a supplied action only when the user confirms. newInstance sets the
 * public fields directly instead of passing arguments, so they must be set before the dialog is
 * shown. onActivityCreated then fills the inflated views, binds the certificate list and wires
 * both buttons. The positive button runs the callback and then dismisses, while the negative
 * button only dismisses.
 */
package com.dalmeren.businesstravel.fragment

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
import com.dalmeren.businesstravel.adapter.ConfirmIdInfoAdapter
import com.dalmeren.businesstravel.bean.respone.AddMemberSearchResultBean
import java.util.ArrayList

class ConfirmMemberInfoDialogFragment: DialogFragment() {
    companion object {
        fun newInstance(
            name: String,
            englishName: String,
            paperList: ArrayList<AddMemberSearchResultBean.SearchMemberInfosBean.MemberCertificatesBean>?,
            onPositiveClick: () -> Unit
        ): ConfirmMemberInfoDialogFragment {
            return ConfirmMemberInfoDialogFragment().apply {
                this.name = name
                this.englishName = englishName
                // A null list becomes an empty one, so the adapter is always handed a non-null
                // list.
                this.paperList = paperList ?: arrayListOf()
                this.onPositiveClick = onPositiveClick
            }
        }
    }
    var name: String = ""
    var englishName: String = ""
    var paperList:ArrayList<AddMemberSearchResultBean.SearchMemberInfosBean.MemberCertificatesBean> = arrayListOf()
    var onPositiveClick: () -> Unit = {}
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The style is set before super.onCreateDialog builds the dialog, so the title-less dialog
        // style applies to that dialog.
        setStyle(STYLE_NO_TITLE,R.style.dialog)
        return super.onCreateDialog(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.common_dialog_confirm_add_member, container, true)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The fields and the callback are not kept across recreation, so a rebuilt dialog closes.
        if (savedInstanceState != null) {
            dismiss()
            return
        }
        view!!.findViewById<TextView>(R.id.name_tv).text = name
        view!!.findViewById<TextView>(R.id.english_name_tv).text = englishName
        // Hide the English name row when it holds nothing but separators
        if(englishName.replace("/", "").isEmpty()) {
            view!!.findViewById<TextView>(R.id.english_name).visibility = View.GONE
            view!!.findViewById<TextView>(R.id.english_name_tv).visibility = View.GONE
        } else {
            view!!.findViewById<TextView>(R.id.english_name).visibility = View.VISIBLE
            view!!.findViewById<TextView>(R.id.english_name_tv).visibility = View.VISIBLE
        }
        // The callback runs before dismiss, so it fires while the fragment is still attached.
        view!!.findViewById<TextView>(R.id.btn_positive).setOnClickListener {
            onPositiveClick()
            dismiss()
        }
        view!!.findViewById<TextView>(R.id.btn_negative).setOnClickListener {
            dismiss()
        }
        // The adapter receives the same list instance held in paperList.
        val paperAdapter = ConfirmIdInfoAdapter(paperList)
        view!!.findViewById<RecyclerView>(R.id.paper_rv).layoutManager = LinearLayoutManager(activity)
        view!!.findViewById<RecyclerView>(R.id.paper_rv).adapter = paperAdapter
    }
}
