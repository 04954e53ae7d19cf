/*
 * Shows a dialog with the guests of one hotel room. The user can remove a guest after a confirm
 * prompt, edit a guest's phone, pick a cost center, or ask the host to add people. newInstance
 * fills the room data before display. onCreateView marks each guest with the room number, builds
 * the adapter with four row callbacks and switches between the list and an empty prompt. Every way
 * of closing, and every confirmed removal, passes the adapter's current list to onSelect.
 * setListForData merges a new guest list into the open dialog.
 */
package com.dalmeren.businesstravel.fragment.hotel

import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dalmeren.businesstravel.R
import com.dalmeren.businesstravel.activity.member.ChooseCostCenterActivity
import com.dalmeren.businesstravel.bean.respone.ReserveMemberResultBean
import com.dalmeren.businesstravel.hotel.adapter.HotelSelectInPersonAdapter
import com.dalmeren.businesstravel.ticket.weight.DialogUtils
import com.dalmeren.businesstravel.utils.ToastUtil

class HotelSelectPeopleDialogFragment : DialogFragment() {
    /**
     * Guests for this room, set by reference in newInstance, so the room_seq and phone writes
     * below change the caller's bean objects.
     */
    var mList: ArrayList<ReserveMemberResultBean.ConfirmPassengersBean>? = ArrayList()
    var mAdapter: HotelSelectInPersonAdapter? = null
    private var mRecycleView: RecyclerView? = null
    private var mAddPeople: TextView? = null
    private var onClickListener: OnClickListener? = null

    /* 最大入住人数 */
    var maxNumber: Int = 0

    /* 房间号码 */
    private var roomIndex: Int = 0

    /**
     * When empty the add-people row is shown, otherwise hidden; it is also handed to the adapter.
     */
    private var hotelExamineId = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The system recreates the dialog (rotation, process restore) without its guests or
        // listener, so it closes itself; a tap on the room opens a working one again.
        if (savedInstanceState != null) dismiss()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Called before super.onCreateDialog so the no-title style and theme apply to the dialog
        // it builds.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.dialog)
        val dialog = super.onCreateDialog(savedInstanceState)
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        var view = inflater.inflate(R.layout.hotel_reserve_select_people_layout, container, true)
        val close = view.findViewById<ImageView>(R.id.close)
        close.setOnClickListener {
            dismiss()
            onClickListener?.onSelect(
                mAdapter?.data as ArrayList<ReserveMemberResultBean.ConfirmPassengersBean>
            )
        }
        // The add row appears only while no hotelExamineId was given.
        if (hotelExamineId.isEmpty()) {
            var mAddView = view.findViewById<LinearLayout>(R.id.add_view)
            mAddView.visibility = View.VISIBLE
        } else {
            var mAddView = view.findViewById<LinearLayout>(R.id.add_view)
            mAddView.visibility = View.GONE
        }
        mRecycleView = view.findViewById(R.id.recycle_view)
        mAddPeople = view.findViewById(R.id.add_people)

        if ((mList?.size ?: 0) > 0) {
            mAddPeople?.visibility = View.GONE
            mRecycleView?.visibility = View.VISIBLE
        } else {
            mAddPeople?.visibility = View.VISIBLE
            mRecycleView?.visibility = View.GONE
        }

        if (!mList.isNullOrEmpty()) {
            // Marks every guest with the 1-based room number, e.g. roomIndex 0 gives room_seq "1".
            mList?.forEach { i ->
                i.room_seq = (roomIndex + 1).toString()
            }
        }

        // Callback order matters to the adapter: limit check, removal, phone edit, cost center,
        // then hotelExamineId.
        mAdapter = HotelSelectInPersonAdapter(mList ?: ArrayList(), { integer ->
            var size = mAdapter?.data?.filter { it.status == (roomIndex + 1).toString() }?.size ?: 0
            if (size > 0) {
                var size = mAdapter?.data?.filter { it.status == (roomIndex + 1).toString() }?.size ?: 0
                if (size > maxNumber) {
                    ToastUtil.showShort("该房间最多入住${maxNumber}人")
                    mAdapter?.data?.get(integer)?.status = "0"
                }
            }

        }, { delete ->
            val dialog = AlertDialog.Builder(getActivity())
            dialog.setMessage("是否确定移除入住人？")
            dialog.setNegativeButton("取消", null)
            dialog.setPositiveButton(
                "确认"
            ) { _, _ ->
                mAdapter?.data?.removeAt(delete)

                // Pass the remaining guests back to the listener
                onClickListener?.onSelect(
                    mAdapter?.data as ArrayList<ReserveMemberResultBean.ConfirmPassengersBean>
                )

                mAdapter?.notifyDataSetChanged()

                //更新选择乘机人界面
                var size = mAdapter?.data?.size ?: 0
                // Same list/empty-prompt switch as at creation, so the last removal brings the
                // prompt back.
                if (size > 0) {
                    mAddPeople?.visibility = View.GONE
                    mRecycleView?.visibility = View.VISIBLE
                } else {
                    mAddPeople?.visibility = View.VISIBLE
                    mRecycleView?.visibility = View.GONE
                }
            }
            dialog.show()
        }, { index ->
            DialogUtils.getInstance().showUpPhoneDialog(
                activity as Activity?, false
            ) { s: String ->
                if (!mList.isNullOrEmpty()) {
                    // Only the phone of the row in mList is written; the prompt is then closed and
                    // the list redrawn.
                    mList?.get(index)?.member_phone = s
                    DialogUtils.getInstance().dismissDialog()
                    mAdapter?.notifyDataSetChanged()
                }
            }
        }, { index ->
            this.index = index
            var intent = Intent(getActivity(), ChooseCostCenterActivity::class.java)
            // Request code 102 is matched in onActivityResult.
            startActivityForResult(intent, 102)
        }, hotelExamineId)

        view.findViewById<TextView>(R.id.select_text1).setText("入住规则：每间至少1位入住人，至多${maxNumber}位入住人")
        view.findViewById<TextView>(R.id.room_number).setText("房间${roomIndex + 1}")

        mRecycleView?.layoutManager = LinearLayoutManager(getActivity())
        mRecycleView?.adapter = mAdapter

        val addView = view.findViewById<LinearLayout>(R.id.add_view)
        addView.setOnClickListener {
            // Adding guests is left to the host through onClick.
            onClickListener?.onClick()

        }

        view.findViewById<TextView>(R.id.sure).setOnClickListener {
            dismiss()
            onClickListener?.onSelect(
                mAdapter?.data as ArrayList<ReserveMemberResultBean.ConfirmPassengersBean>
            )
        }
        // A tap on the outer layout closes like the confirm button and also reports the list.
        view.findViewById<ConstraintLayout>(R.id.main_layout).setOnClickListener {
            dismiss()
            onClickListener?.onSelect(
                mAdapter?.data as ArrayList<ReserveMemberResultBean.ConfirmPassengersBean>
            )
        }

        return view
    }

    /**
     * Merges the host's list into the adapter's own list in place, matched by member_id. Ids are
     * joined into comma strings and checked with contains. With local [A,B] and incoming [B,C], C
     * is appended, then A is dropped because "B,C," lacks it, giving [B,C]. If either side is
     * empty the incoming list simply replaces the data.
     */
    fun setListForData(list: ArrayList<ReserveMemberResultBean.ConfirmPassengersBean>?) {

        val mDataList = mAdapter?.data as ArrayList<ReserveMemberResultBean.ConfirmPassengersBean>?
        if ((mDataList?.isEmpty() == true) || (list?.isEmpty() == true)) {
            mAdapter?.replaceData(list ?: ArrayList())
            mAddPeople?.visibility = View.VISIBLE
            mRecycleView?.visibility = View.GONE
        } else {
            var localId = ""
            var remoteId = ""
            mDataList?.forEach { bean ->
                localId += bean.member_id.plus(",")
            }
            list?.forEach { bean ->
                remoteId += bean.member_id.plus(",")
            }
            list?.forEach { bean ->
                if (!localId.contains(bean.member_id) && mDataList != null) {
                    mDataList.add(bean)
                }
            }
            mDataList?.retainAll { bean ->
                remoteId.contains(bean.member_id)
            }

            mAdapter?.replaceData(mDataList ?: ArrayList())
        }
        mAdapter?.notifyDataSetChanged()
        // The list is shown if the incoming list or the adapter data has entries, which overrides
        // the prompt set in the empty branch above.
        if ((list != null && list.size > 0) || (mAdapter?.data?.size ?: 0) > 0) {
            mAddPeople?.visibility = View.GONE
            mRecycleView?.visibility = View.VISIBLE
        } else {
            mAddPeople?.visibility = View.VISIBLE
            mRecycleView?.visibility = View.GONE
        }
    }

    fun setOnclick(onClickListener: OnClickListener) {
        this.onClickListener = onClickListener
    }

    /**
     * onClick asks for more guests; onSelect receives the current list when closing and after each
     * removal.
     */
    interface OnClickListener {
        fun onClick()
        fun onSelect(list: ArrayList<ReserveMemberResultBean.ConfirmPassengersBean>)
    }


    companion object {
        /**
         * Sets fields directly instead of arguments, so the values only exist in this instance;
         * onCreate relies on that.
         */
        fun newInstance(
            maxNumber: Int, hotelExamineId: String, mList: ArrayList<ReserveMemberResultBean.ConfirmPassengersBean>, roomNumber: Int
        ): HotelSelectPeopleDialogFragment {
            val fragment = HotelSelectPeopleDialogFragment()
            fragment.maxNumber = maxNumber
            fragment.hotelExamineId = hotelExamineId
            fragment.mList = mList
            fragment.roomIndex = roomNumber
            
            return fragment
        }
    }

    private var index: Int = 0
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Writes the cost_id and cost_name extras into the row saved in index, only on RESULT_OK
        // and a non-empty list.
        if (requestCode == 102) {
            //选择成本中心返回结果
            if (resultCode == Activity.RESULT_OK) {
                if (!mAdapter?.data.isNullOrEmpty()) {
                    mAdapter?.data?.get(index)?.cost_center_id = data?.getStringExtra("cost_id")
                    mAdapter?.data?.get(index)?.cost_name = data?.getStringExtra("cost_name")
                    mAdapter?.notifyDataSetChanged()
                }
            }
        }
    }
}
