/*
 * Drives a flight filter sheet: it reads a PlaneScreenBean and a selected-option count from the
 * launching intent, paints each option from the bean, and lets the user toggle options across four
 * panels (time, airport, cabin, airline) plus two standalone toggles. Each tap updates the bean
 * flag, the label's look through setCheck and the running count through addItem, keeping the three
 * in step. Tapping done fills empty groups back in with their "all" option and returns the bean
 * and count with RESULT_OK. Closing or tapping outside finishes with no result set.
 */
package com.dalmeren.businesstravel.activity.plane;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dalmeren.businesstravel.adapter.PlaneScreenListAdapter;
import com.dalmeren.businesstravel.base.BaseTransparentActivity;
import com.dalmeren.businesstravel.bean.PlaneScreenBean;
import com.nortenex.niubi.R;

/**
 * Implements OnClickListener so that a single onClick, switching on view id, handles the close
 * control, the outside area, the done button and every option label.
 */
public class PlaneScreenActivity extends BaseTransparentActivity implements View.OnClickListener {
    private ImageView closeIv;
    private View outside;
    private TextView titleTv;
    private RadioGroup rg;
    private TextView strikeTv, shareTv, selectedTv, doneTv;
    private LinearLayout timeLayout,cabinLayout;
    private ScrollView airportLayout,airlineLayout;
    private ListView departLv, arriveLv,airLineLv;
    /**
     * One adapter per list, each fed a list taken from mScreenBean; item clicks flip those same
     * items and then call notifyDataSetChanged to redraw.
     */
    private PlaneScreenListAdapter dAdapter, aAdapter, airAdapter;
    private TextView timeAllTv, sixTv, twelveTv, eighteenTv, zeroTv, departTv, departAllTv,
    arriveTv, arriveAllTv,cabinAllTv,yTv,cTv,fTv,airlineAllTv;

    /**
     * Filter state from the "data" extra; every tap changes it in place, and done sends this same
     * object back as "data".
     */
    private PlaneScreenBean mScreenBean;

    /**
     * Count of individual options picked, seeded from the "num" extra and changed only through
     * addItem; taps on an "all" option never raise it, they only lower it while clearing that
     * group.
     */
    private int num = 0;

    @Override
    public void initView() {
        // The caller must supply "data", since initData and every click handler dereference
        // mScreenBean with no null check.
        mScreenBean = (PlaneScreenBean) getIntent().getSerializableExtra("data");

        num = getIntent().getIntExtra("num", 0);

        closeIv = findViewById(R.id.close_iv);
        outside = findViewById(R.id.outside);

        titleTv = findViewById(R.id.title_tv);
        // The title is replaced only by a non-empty "title" extra; otherwise the layout's own text
        // stays.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("title"))) {
            titleTv.setText(getIntent().getStringExtra("title"));
        }

        strikeTv = findViewById(com.dalmeren.businesstravel.R.id.strike_tv);
        shareTv = findViewById(com.dalmeren.businesstravel.R.id.share_tv);

        rg = findViewById(R.id.rg);


        timeLayout = findViewById(com.dalmeren.businesstravel.R.id.time_layout);
        timeAllTv = findViewById(com.dalmeren.businesstravel.R.id.time_all_tv);
        sixTv = findViewById(com.dalmeren.businesstravel.R.id.six_tv);
        twelveTv = findViewById(com.dalmeren.businesstravel.R.id.twelve_tv);
        eighteenTv = findViewById(com.dalmeren.businesstravel.R.id.eighteen_tv);
        zeroTv = findViewById(com.dalmeren.businesstravel.R.id.zero_tv);

        airportLayout = findViewById(com.dalmeren.businesstravel.R.id.airport_layout);
        departTv = findViewById(R.id.depart_tv);
        departAllTv = findViewById(com.dalmeren.businesstravel.R.id.depart_all_tv);
        arriveTv = findViewById(com.dalmeren.businesstravel.R.id.arrive_tv);
        arriveAllTv = findViewById(com.dalmeren.businesstravel.R.id.arrive_all_tv);
        departLv = findViewById(com.dalmeren.businesstravel.R.id.depart_lv);
        arriveLv = findViewById(com.dalmeren.businesstravel.R.id.arrive_lv);
        dAdapter = new PlaneScreenListAdapter(mContext);
        departLv.setAdapter(dAdapter);
        aAdapter = new PlaneScreenListAdapter(mContext);
        arriveLv.setAdapter(aAdapter);

        cabinLayout = findViewById(com.dalmeren.businesstravel.R.id.cabin_layout);
        cabinAllTv = findViewById(com.dalmeren.businesstravel.R.id.cabin_all_tv);
        yTv = findViewById(com.dalmeren.businesstravel.R.id.y_tv);
        cTv = findViewById(com.dalmeren.businesstravel.R.id.c_tv);
        fTv = findViewById(com.dalmeren.businesstravel.R.id.f_tv);

        airlineLayout = findViewById(com.dalmeren.businesstravel.R.id.airline_layout);
        airlineAllTv = findViewById(com.dalmeren.businesstravel.R.id.airline_all_tv);
        airLineLv = findViewById(com.dalmeren.businesstravel.R.id.airline_lv);
        airAdapter = new PlaneScreenListAdapter(mContext);
        airLineLv.setAdapter(airAdapter);

        selectedTv = findViewById(com.dalmeren.businesstravel.R.id.selected_tv);
        doneTv = findViewById(com.dalmeren.businesstravel.R.id.done_tv);

        // Listeners attach first and initData then paints the stored state. setCheck only changes
        // colours and drawables, so painting fires no listener and leaves num as received.
        initListener();

        initData();

    }

    private void initListener() {
        closeIv.setOnClickListener(this);
        outside.setOnClickListener(this);
        // Exactly one of the four panels is visible after a tab change; an id outside rb1 to rb4
        // leaves visibility unchanged, and the panel shown at start comes from the layout.
        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb1:
                        timeLayout.setVisibility(View.VISIBLE);
                        airportLayout.setVisibility(View.GONE);
                        cabinLayout.setVisibility(View.GONE);
                        airlineLayout.setVisibility(View.GONE);
                        break;
                    case R.id.rb2:
                        timeLayout.setVisibility(View.GONE);
                        airportLayout.setVisibility(View.VISIBLE);
                        cabinLayout.setVisibility(View.GONE);
                        airlineLayout.setVisibility(View.GONE);
                        break;
                    case R.id.rb3:
                        timeLayout.setVisibility(View.GONE);
                        airportLayout.setVisibility(View.GONE);
                        cabinLayout.setVisibility(View.VISIBLE);
                        airlineLayout.setVisibility(View.GONE);
                        break;
                    case R.id.rb4:
                        timeLayout.setVisibility(View.GONE);
                        airportLayout.setVisibility(View.GONE);
                        cabinLayout.setVisibility(View.GONE);
                        airlineLayout.setVisibility(View.VISIBLE);
                        break;
                }
            }
        });
        // Every label below routes to onClick; the three lists get item listeners in initData
        // instead.
        strikeTv.setOnClickListener(this);
        shareTv.setOnClickListener(this);

        timeAllTv.setOnClickListener(this);
        sixTv.setOnClickListener(this);
        twelveTv.setOnClickListener(this);
        eighteenTv.setOnClickListener(this);
        zeroTv.setOnClickListener(this);

        departAllTv.setOnClickListener(this);
        arriveAllTv.setOnClickListener(this);
        cabinAllTv.setOnClickListener(this);
        yTv.setOnClickListener(this);
        cTv.setOnClickListener(this);
        fTv.setOnClickListener(this);
        airlineAllTv.setOnClickListener(this);


        doneTv.setOnClickListener(this);

    }

    /**
     * Paints the count label and each option from the bean, fills the three lists, and attaches
     * the list item listeners, which need the bean's lists in place.
     */
    private void initData() {

        //已选条件
        if (num > 0) {
            // For example num 3 gives the highlight colour with the count in brackets, while 0 or
            // a negative value gives the grey label with no count.
            selectedTv.setTextColor(getResources().getColor(com.dalmeren.businesstravel.R.color.color_208cff));
            selectedTv.setText("筛选项（" + num + "）");
        } else {
            selectedTv.setTextColor(getResources().getColor(com.dalmeren.businesstravel.R.color.color_666666));
            selectedTv.setText("筛选项");
        }

        // Most labels are painted only when their flag is true, so unchecked ones keep the look
        // set in the layout.
        if (mScreenBean.isStrike()) {
            setCheck(strikeTv, true);
        }

        if (mScreenBean.isShare()) {
            setCheck(shareTv, true);
        }

        if (mScreenBean.getTimeScreen().isAll()) {
            setCheck(timeAllTv, true);
        }

        if (mScreenBean.getTimeScreen().isSix()) {
            setCheck(sixTv, true);
        }

        if (mScreenBean.getTimeScreen().isTwelve()) {
            setCheck(twelveTv, true);
        }

        if (mScreenBean.getTimeScreen().isEighteen()) {
            setCheck(eighteenTv, true);
        }

        if (mScreenBean.getTimeScreen().isZero()) {
            setCheck(zeroTv, true);
        }

        // String concatenation turns a missing "d_city" extra into the text "null" before the
        // suffix.
        departTv.setText(getIntent().getStringExtra("d_city") + "起飞");

        if (mScreenBean.getAirportScreen().isdPort()) {
            setCheck(departAllTv, true);
        }
        dAdapter.setData(1, mScreenBean.getAirportScreen().getdPorts());

        arriveTv.setText(getIntent().getStringExtra("a_city") + "落地");

        if (mScreenBean.getAirportScreen().isaPort()) {
            setCheck(arriveAllTv, true);
        }
        aAdapter.setData(2, 7, mScreenBean.getAirportScreen().getaPorts());

        // The cabin "all" label is painted in both states, unlike the other groups.
        if (mScreenBean.getCabinScreen().isAll()) {
            setCheck(cabinAllTv, true);
        } else {
            setCheck(cabinAllTv, false);
        }

        if(mScreenBean.getCabinScreen().isY()){
            setCheck(yTv,true);
        }
        if(mScreenBean.getCabinScreen().isC()){
            setCheck(cTv,true);
        }
        if(mScreenBean.getCabinScreen().isF()){
            setCheck(fTv,true);
        }

        if(mScreenBean.getAirlineScreen().isAll()){
            setCheck(airlineAllTv,true);
        }
        airAdapter.setData(3,"7",mScreenBean.getAirlineScreen().getAirlines());


        // Each item click picks the count change from the item's state before the toggle, then
        // flips it. Picking an airport also clears the "all departures" flag and label; dropping
        // the last one does not turn "all" back on, since setScreenResult handles that on done.
        departLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (mScreenBean.getAirportScreen().getdPorts().get(position).isChecked()) {
                    addItem(false);
                } else {
                    addItem(true);
                    setCheck(departAllTv,false);
                    mScreenBean.getAirportScreen().setdPort(false);
                }
                // The toggle must follow addItem and the "all" update, which both read the old
                // checked state.
                mScreenBean.getAirportScreen().getdPorts().get(position).setChecked(!mScreenBean.getAirportScreen().getdPorts().get(position).isChecked());
                dAdapter.notifyDataSetChanged();

            }
        });

        // Same pattern as the departure list, for arrival airports and the "all arrivals" flag.
        arriveLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (mScreenBean.getAirportScreen().getaPorts().get(position).isChecked()) {
                    addItem(false);
                } else {
                    addItem(true);
                    setCheck(arriveAllTv,false);
                    mScreenBean.getAirportScreen().setaPort(false);
                }
                mScreenBean.getAirportScreen().getaPorts().get(position).setChecked(!mScreenBean.getAirportScreen().getaPorts().get(position).isChecked());
                aAdapter.notifyDataSetChanged();


            }
        });

        // Same pattern again for airlines, where picking one clears the airline "all" flag.
        airLineLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (mScreenBean.getAirlineScreen().getAirlines().get(position).isChecked()) {
                    addItem(false);
                } else {
                    addItem(true);
                    setCheck(airlineAllTv,false);
                    mScreenBean.getAirlineScreen().setAll(false);
                }
                mScreenBean.getAirlineScreen().getAirlines().get(position).setChecked(!mScreenBean.getAirlineScreen().getAirlines().get(position).isChecked());
                airAdapter.notifyDataSetChanged();

            }
        });

    }

    /**
     * Only changes the look: highlight colour and a round tick on the right for checked, dark text
     * and an empty circle for unchecked. It changes neither bean nor count.
     */
    private void setCheck(TextView tv, boolean ischeck) {
        if (ischeck) {
            tv.setTextColor(getResources().getColor(com.dalmeren.businesstravel.R.color.color_208cff));
            tv.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(com.dalmeren.businesstravel.R.mipmap.check_true_round), null);
        } else {
            tv.setTextColor(getResources().getColor(com.dalmeren.businesstravel.R.color.color_333333));
            tv.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(com.dalmeren.businesstravel.R.mipmap.check_false_round), null);
        }
    }

    /**
     * Moves num by one and redraws the label. For example num 1 and a removal gives 0, so the
     * label drops back to grey with no count; num 0 and an addition gives 1 and a highlighted
     * label with "(1)".
     */
    private void addItem(boolean isAdd) {
        if (isAdd) {
            num++;
            selectedTv.setTextColor(getResources().getColor(com.dalmeren.businesstravel.R.color.color_208cff));
        } else {
            num--;
        }
        selectedTv.setText("筛选项（" + num + "）");
        if (num == 0) {
            selectedTv.setTextColor(getResources().getColor(com.dalmeren.businesstravel.R.color.color_666666));
            selectedTv.setText("筛选项");
        }
    }

    /**
     * Runs only from done. It fills each group that has nothing picked back in with its "all"
     * option, then returns the bean and count to the caller and closes.
     */
    private void setScreenResult() {

        // If neither "all" nor any of the four time slots is set, time falls back to "all".
        if (!mScreenBean.getTimeScreen().isAll()&&!mScreenBean.getTimeScreen().isSix()
                &&!mScreenBean.getTimeScreen().isTwelve()&&!mScreenBean.getTimeScreen().isEighteen()
                &&!mScreenBean.getTimeScreen().isZero()){
            mScreenBean.getTimeScreen().setAll(true);
        }

        // The loop leaves dPort true only if no airport is checked: each unchecked item sets it
        // true and the first checked one sets it false and stops. For example [unchecked, checked]
        // sets true then false. An empty list leaves it false.
        if (!mScreenBean.getAirportScreen().isdPort()) {

            for (int i = 0; i < mScreenBean.getAirportScreen().getdPorts().size(); i++) {
                if (mScreenBean.getAirportScreen().getdPorts().get(i).isChecked()) {
                    mScreenBean.getAirportScreen().setdPort(false);
                    break;
                } else {
                    mScreenBean.getAirportScreen().setdPort(true);
                }
            }

        }

        // Same scan for arrival airports and aPort.
        if (!mScreenBean.getAirportScreen().isaPort()) {

            for (int i = 0; i < mScreenBean.getAirportScreen().getaPorts().size(); i++) {
                if (mScreenBean.getAirportScreen().getaPorts().get(i).isChecked()) {
                    mScreenBean.getAirportScreen().setaPort(false);
                    break;
                } else {
                    mScreenBean.getAirportScreen().setaPort(true);
                }
            }
        }

        // Like time, cabin falls back to "all" when neither it nor Y, C or F is set.
        if(!mScreenBean.getCabinScreen().isAll()&&!mScreenBean.getCabinScreen().isY()
                &&!mScreenBean.getCabinScreen().isC()&&!mScreenBean.getCabinScreen().isF()){
            mScreenBean.getCabinScreen().setAll(true);
        }

        // Same scan as the airports, over airlines and the airline "all" flag.
        if(!mScreenBean.getAirlineScreen().isAll()){

            for (int i = 0; i < mScreenBean.getAirlineScreen().getAirlines().size(); i++) {
                if (mScreenBean.getAirlineScreen().getAirlines().get(i).isChecked()) {
                    mScreenBean.getAirlineScreen().setAll(false);
                    break;
                } else {
                    mScreenBean.getAirlineScreen().setAll(true);
                }
            }
        }

        // The result carries the edited bean and the current count under the keys initView reads,
        // so the caller can reopen this sheet with them.
        Intent intent = new Intent();
        intent.putExtra("data", mScreenBean);
        intent.putExtra("num", num);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Both finish without setResult, so the caller gets the default cancelled result and
            // none of the edits made here.
            case R.id.close_iv:
            case R.id.outside:
                finish();
                break;
            // Painting and the count follow the old flag value and the flag flips last; share
            // below works the same way.
            case com.dalmeren.businesstravel.R.id.strike_tv:
                if (mScreenBean.isStrike()) {
                    setCheck(strikeTv,false);
                    addItem(false);
                } else {
                    setCheck(strikeTv,true);
                    addItem(true);
                }
                mScreenBean.setStrike(!mScreenBean.isStrike());
                break;
            case com.dalmeren.businesstravel.R.id.share_tv:
                if (mScreenBean.isShare()) {
                    setCheck(shareTv,false);
                    addItem(false);
                } else {
                    setCheck(shareTv,true);
                    addItem(true);
                }
                mScreenBean.setShare(!mScreenBean.isShare());
                break;
            // Done is the only path that returns the edited filters.
            case com.dalmeren.businesstravel.R.id.done_tv:
                setScreenResult();
                break;
            // Turning "all" on clears each set time slot, taking one off the count per slot. For
            // example with six and eighteen set, num drops by 2 and both labels uncheck.
            case com.dalmeren.businesstravel.R.id.time_all_tv:
                if (!mScreenBean.getTimeScreen().isAll()) {
                    setCheck(timeAllTv,true);
                    if (mScreenBean.getTimeScreen().isSix()){
                        addItem(false);
                        mScreenBean.getTimeScreen().setSix(false);
                        setCheck(sixTv,false);
                    }
                    if (mScreenBean.getTimeScreen().isTwelve()){
                        addItem(false);
                        mScreenBean.getTimeScreen().setTwelve(false);
                        setCheck(twelveTv,false);
                    }
                    if (mScreenBean.getTimeScreen().isEighteen()){
                        addItem(false);
                        mScreenBean.getTimeScreen().setEighteen(false);
                        setCheck(eighteenTv,false);
                    }
                    if (mScreenBean.getTimeScreen().isZero()){
                        addItem(false);
                        mScreenBean.getTimeScreen().setZero(false);
                        setCheck(zeroTv,false);
                    }
                    mScreenBean.getTimeScreen().setAll(true);
                } else {
                    setCheck(timeAllTv,false);
                }
                break;
            // Picking a slot also turns off the time "all" flag and label; dropping a slot leaves
            // "all" off. Twelve, eighteen and zero below work the same way.
            case com.dalmeren.businesstravel.R.id.six_tv:
                if (mScreenBean.getTimeScreen().isSix()) {
                    setCheck(sixTv,false);
                    addItem(false);
                } else {
                    setCheck(sixTv,true);
                    addItem(true);
                    setCheck(timeAllTv,false);
                    mScreenBean.getTimeScreen().setAll(false);
                }
                mScreenBean.getTimeScreen().setSix(!mScreenBean.getTimeScreen().isSix());
                break;
            case com.dalmeren.businesstravel.R.id.twelve_tv:
                if (mScreenBean.getTimeScreen().isTwelve()) {
                    setCheck(twelveTv,false);
                    addItem(false);
                } else {
                    setCheck(twelveTv,true);
                    addItem(true);
                    setCheck(timeAllTv,false);
                    mScreenBean.getTimeScreen().setAll(false);
                }
                mScreenBean.getTimeScreen().setTwelve(!mScreenBean.getTimeScreen().isTwelve());
                break;
            case com.dalmeren.businesstravel.R.id.eighteen_tv:
                if (mScreenBean.getTimeScreen().isEighteen()) {
                    setCheck(eighteenTv,false);
                    addItem(false);
                } else {
                    setCheck(eighteenTv,true);
                    addItem(true);
                    setCheck(timeAllTv,false);
                    mScreenBean.getTimeScreen().setAll(false);
                }
                mScreenBean.getTimeScreen().setEighteen(!mScreenBean.getTimeScreen().isEighteen());
                break;
            case com.dalmeren.businesstravel.R.id.zero_tv:
                if (mScreenBean.getTimeScreen().isZero()) {
                    setCheck(zeroTv,false);
                    addItem(false);
                } else {
                    setCheck(zeroTv,true);
                    addItem(true);
                    setCheck(timeAllTv,false);
                    mScreenBean.getTimeScreen().setAll(false);
                }
                mScreenBean.getTimeScreen().setZero(!mScreenBean.getTimeScreen().isZero());
                break;

            // Turning "all departures" on unchecks each checked airport, taking one off the count
            // per item, and refreshes the list before setting the flag.
            case com.dalmeren.businesstravel.R.id.depart_all_tv:
                if (!mScreenBean.getAirportScreen().isdPort()){
                    setCheck(departAllTv,true);

                    for (int i = 0; i < mScreenBean.getAirportScreen().getdPorts().size(); i++) {
                        if (mScreenBean.getAirportScreen().getdPorts().get(i).isChecked()){
                            addItem(false);
                            mScreenBean.getAirportScreen().getdPorts().get(i).setChecked(false);
                        }
                    }
                    dAdapter.notifyDataSetChanged();
                    mScreenBean.getAirportScreen().setdPort(true);
                }else {
                    setCheck(departAllTv,false);
                }
                break;
            // Same as above for arrival airports and aPort.
            case com.dalmeren.businesstravel.R.id.arrive_all_tv:
                if (!mScreenBean.getAirportScreen().isaPort()) {
                    setCheck(arriveAllTv,true);
                    for (int i = 0; i < mScreenBean.getAirportScreen().getaPorts().size(); i++) {
                        if (mScreenBean.getAirportScreen().getaPorts().get(i).isChecked()){
                            addItem(false);
                            mScreenBean.getAirportScreen().getaPorts().get(i).setChecked(false);
                        }
                    }
                    aAdapter.notifyDataSetChanged();
                    mScreenBean.getAirportScreen().setaPort(true);
                }else {
                    setCheck(arriveAllTv,false);
                }
                break;
            case com.dalmeren.businesstravel.R.id.cabin_all_tv:
                // Y, C and F are cleared here and each takes one off the count.
                if(!mScreenBean.getCabinScreen().isAll()){
                    setCheck(cabinAllTv,true);
                    if (mScreenBean.getCabinScreen().isY()){
                        addItem(false);
                        mScreenBean.getCabinScreen().setY(false);
                        setCheck(yTv,false);
                    }
                    if (mScreenBean.getCabinScreen().isC()){
                        addItem(false);
                        mScreenBean.getCabinScreen().setC(false);
                        setCheck(cTv,false);
                    }
                    if (mScreenBean.getCabinScreen().isF()){
                        addItem(false);
                        mScreenBean.getCabinScreen().setF(false);
                        setCheck(fTv,false);
                    }
                    mScreenBean.getCabinScreen().setAll(true);
                }else {
                    setCheck(cabinAllTv,false);
                }
                break;
            // Picking Y clears the cabin "all" flag and label, like the time slots.
            case com.dalmeren.businesstravel.R.id.y_tv:
                if (mScreenBean.getCabinScreen().isY()) {
                    setCheck(yTv,false);
                    addItem(false);
                } else {
                    setCheck(yTv,true);
                    addItem(true);
                    setCheck(cabinAllTv,false);
                    mScreenBean.getCabinScreen().setAll(false);
                }
                mScreenBean.getCabinScreen().setY(!mScreenBean.getCabinScreen().isY());

                break;
            case com.dalmeren.businesstravel.R.id.c_tv:

                if (mScreenBean.getCabinScreen().isC()) {
                    setCheck(cTv,false);
                    addItem(false);
                } else {
                    setCheck(cTv,true);
                    addItem(true);
                    setCheck(cabinAllTv,false);
                    mScreenBean.getCabinScreen().setAll(false);
                }
                mScreenBean.getCabinScreen().setC(!mScreenBean.getCabinScreen().isC());
                // F always ends up equal to C's new value after a tap on C. fTv and the count
                // follow that change.
                if (mScreenBean.getCabinScreen().isF() != mScreenBean.getCabinScreen().isC()) {
                    // For example with C and F both off, a tap on C turns C on, F then differs, so
                    // fTv is checked and num rises a second time, two in total.
                    setCheck(fTv, mScreenBean.getCabinScreen().isC());
                    addItem(mScreenBean.getCabinScreen().isC());
                }
                mScreenBean.getCabinScreen().setF(mScreenBean.getCabinScreen().isC());
                break;
            // F toggles alone; a tap on F does not change C.
            case com.dalmeren.businesstravel.R.id.f_tv:

                if (mScreenBean.getCabinScreen().isF()) {
                    setCheck(fTv,false);
                    addItem(false);
                } else {
                    setCheck(fTv,true);
                    addItem(true);
                    setCheck(cabinAllTv,false);
                    mScreenBean.getCabinScreen().setAll(false);
                }
                mScreenBean.getCabinScreen().setF(!mScreenBean.getCabinScreen().isF());
                break;
            // Turning airline "all" on unchecks each checked airline with one count decrement
            // each, then refreshes the list before setting the flag.
            case com.dalmeren.businesstravel.R.id.airline_all_tv:
                if(!mScreenBean.getAirlineScreen().isAll()){
                    setCheck(airlineAllTv,true);
                    for (int i = 0; i < mScreenBean.getAirlineScreen().getAirlines().size(); i++) {
                        if (mScreenBean.getAirlineScreen().getAirlines().get(i).isChecked()){
                            addItem(false);
                            mScreenBean.getAirlineScreen().getAirlines().get(i).setChecked(false);
                        }
                    }
                    airAdapter.notifyDataSetChanged();
                    mScreenBean.getAirlineScreen().setAll(true);
                }else {
                    setCheck(airlineAllTv,false);
                }
                break;
        }
    }

    /**
     * Supplies the layout whose views initView looks up by id.
     */
    @Override
    protected int getContentResId() {
        return com.dalmeren.businesstravel.R.layout.activity_high_screen;
    }
}
