package com.dalmeren.businesstravel.activity.plane;

import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.dalmeren.businesstravel.BindEventBus;
import com.dalmeren.businesstravel.adapter.PlaneDoubleAdapter;
import com.dalmeren.businesstravel.base.BaseActivity;
import com.dalmeren.businesstravel.bean.PlaneScreenBean;
import com.dalmeren.businesstravel.bean.respone.PlaneSearchResultBean;
import com.dalmeren.businesstravel.utils.LogUtil;
import java.util.ArrayList;
import java.util.List;

/**
 * This screen shows two flight lists. Each has its own adapter, filter settings, empty text and
 * calendar layout.
 */
@BindEventBus
public class PlaneDoubleListActivity extends BaseActivity implements View.OnClickListener {

    /**
     * isFirst gates the same-day check on the second list. When it is set and both dates are
     * equal, firstFlightBean is read, so it must be non-null then.
     */
    private boolean isFirst = false;
    private List<PlaneSearchResultBean.FlightInfosBean> finalList1;
    private List<PlaneSearchResultBean.FlightInfosBean> finalList2;
    /**
     * This is the cabin code the current flight data was searched with. doScreen() compares it
     * with mCabin1 or mCabin2 to decide whether to search again.
     */
    private String mFlightCabin1 = "";
    private String mFlightCabin2 = "";
    private List<PlaneSearchResultBean.FlightInfosBean> beans2;
    private PlaneSearchResultBean.FlightInfosBean firstFlightBean;
    private String mStartDateStr;
    private String mReturnDateStr;
    private RelativeLayout calendarLayout1;
    private RelativeLayout calendarLayout2;
    /**
     * num1 and num2 decide the shortcut in doScreen(): zero shows the unfiltered list and skips
     * every rule.
     */
    private int num2 = 0;
    private int num1 = 0;

    /**
     * This applies the filter settings of the list selected by LRType. It then either shows the
     * filtered flights or, when the cabin code changed, starts a new search for that list.
     */
    private void doScreen() {
        // showPosition is reset to -1 on every filter pass, before either list is handled.
        showPosition = -1;
        // An LRType of 1 filters list 1 with mScreenBean1. Any other value filters list 2 with
        // mScreenBean2, which also adds the arrival check against the first flight.
        if (LRType == 1) {
            finalList1 = new ArrayList<>();
            // A count of zero means no filter is active. In that case the full beans1 is shown
            // without running the rules, so checked flags from an earlier pass stay on the beans.
            if (num1 == 0) {
                mCabin1 = "";
                adapter1.setData(beans1);
                nullTv1.setVisibility(View.GONE);
                lv1.setVisibility(View.VISIBLE);
                calendarLayout1.setVisibility(View.GONE);
                lv1.setSelection(0);
                //如果舱位刷选相关的改变都是为空则不需要重新请求航班数据
                if (!TextUtils.isEmpty(mFlightCabin1)) {
                    mFlightCabin1 = "";
                    searchFirstPlane();
                }
                return;
            }
            // beans is the same list as beans1, not a copy, so setChecked changes the shared
            // flight objects. finalList1 was replaced by a new list above, so each call starts
            // from an empty result.
            List<PlaneSearchResultBean.FlightInfosBean> beans = beans1;
            LogUtil.e("mxb777", "1====" + beans1.size());
            LogUtil.e("mxb777", "2====" + beans.size());
            LogUtil.e("mxb777", "3====" + finalList1.size());
            for (int i = 0; i < beans.size(); i++) {
                beans.get(i).setChecked(false);
                // Here "checked" means filtered out. Every flight starts unchecked, any rule that
                // rejects it sets checked, and only flights still unchecked at the end go into
                // finalList1. A flight dropped by the stop or code-share rule skips every later
                // rule.
                if (mScreenBean1.isStrike() && beans.get(i).getStop_num() > 0) {
                    beans.get(i).setChecked(true);
                } else if (mScreenBean1.isShare() && beans.get(i).isIs_code_share()) {
                    beans.get(i).setChecked(true);
                } else {
                    if (!mScreenBean1.getTimeScreen().isAll()) {
                        // t is the departure hour taken from a "date HH:mm" string, so "… 07:35"
                        // gives 7. Any other format throws here.
                        int t = Integer.parseInt(beans.get(i).getDpt_time().split(" ")[1].split(":")[0]);

                        // The slots are isSix for hours 0–5, isTwelve for 6–11, isEighteen for
                        // 12–17 and isZero for 18–23. Each branch below matches exactly one
                        // combination of flags and drops departures outside the chosen slots; for
                        // example, six and eighteen together keep hours 0–5 and 12–17. With all
                        // four flags set or none set, no branch matches and time drops nothing.
                        if (mScreenBean1.getTimeScreen().isSix() && !mScreenBean1.getTimeScreen().isTwelve() && !mScreenBean1.getTimeScreen().isEighteen() && !mScreenBean1.getTimeScreen().isZero()) {
                            LogUtil.e("land===6");
                            if (t >= 6) {
                                beans.get(i).setChecked(true);
                            }
                        }
                        if (mScreenBean1.getTimeScreen().isTwelve() && !mScreenBean1.getTimeScreen().isSix() && !mScreenBean1.getTimeScreen().isEighteen() && !mScreenBean1.getTimeScreen().isZero()) {
                            LogUtil.e("land===12");
                            if (t < 6) {
                                beans.get(i).setChecked(true);
                            }
                            if (t >= 12) {
                                beans.get(i).setChecked(true);
                            }
                        }
                        if (mScreenBean1.getTimeScreen().isEighteen() && !mScreenBean1.getTimeScreen().isTwelve() && !mScreenBean1.getTimeScreen().isSix() && !mScreenBean1.getTimeScreen().isZero()) {
                            LogUtil.e("land===18");
                            if (t < 12) {
                                beans.get(i).setChecked(true);
                            }
                            if (t >= 18) {
                                beans.get(i).setChecked(true);
                            }
                        }
                        if (mScreenBean1.getTimeScreen().isZero() && !mScreenBean1.getTimeScreen().isTwelve() && !mScreenBean1.getTimeScreen().isEighteen() && !mScreenBean1.getTimeScreen().isSix()) {
                            LogUtil.e("land===24");
                            if (t < 18) {
                                beans.get(i).setChecked(true);
                            }
                        }

                        if (mScreenBean1.getTimeScreen().isSix() && mScreenBean1.getTimeScreen().isTwelve() && !mScreenBean1.getTimeScreen().isEighteen() && !mScreenBean1.getTimeScreen().isZero()) {
                            LogUtil.e("land===6&12");
                            if (t >= 12) {
                                beans.get(i).setChecked(true);
                            }
                        }
                        if (mScreenBean1.getTimeScreen().isSix() && mScreenBean1.getTimeScreen().isEighteen() && !mScreenBean1.getTimeScreen().isTwelve() && !mScreenBean1.getTimeScreen().isZero()) {
                            LogUtil.e("land===6&18");
                            if (t >= 6 && t < 12) {
                                beans.get(i).setChecked(true);
                            }
                            if (t >= 18) {
                                beans.get(i).setChecked(true);
                            }
                        }
                        if (mScreenBean1.getTimeScreen().isSix() && mScreenBean1.getTimeScreen().isZero() && !mScreenBean1.getTimeScreen().isEighteen() && !mScreenBean1.getTimeScreen().isTwelve()) {
                            LogUtil.e("land===6&24");
                            if (t >= 6 && t < 18) {
                                beans.get(i).setChecked(true);
                            }
                        }
                        if (mScreenBean1.getTimeScreen().isTwelve() && mScreenBean1.getTimeScreen().isEighteen() && !mScreenBean1.getTimeScreen().isSix() && !mScreenBean1.getTimeScreen().isZero()) {
                            LogUtil.e("land===12&18");
                            if (t < 6) {
                                beans.get(i).setChecked(true);
                            }
                            if (t >= 18) {
                                beans.get(i).setChecked(true);
                            }
                        }
                        if (mScreenBean1.getTimeScreen().isTwelve() && mScreenBean1.getTimeScreen().isZero() && !mScreenBean1.getTimeScreen().isSix() && !mScreenBean1.getTimeScreen().isEighteen()) {
                            LogUtil.e("land===12&24");
                            if (t < 6) {
                                beans.get(i).setChecked(true);
                            }
                            if (t >= 12 && t < 18) {
                                beans.get(i).setChecked(true);
                            }
                        }
                        if (mScreenBean1.getTimeScreen().isEighteen() && mScreenBean1.getTimeScreen().isZero() && !mScreenBean1.getTimeScreen().isSix() && !mScreenBean1.getTimeScreen().isTwelve()) {
                            LogUtil.e("land===18&24");
                            if (t < 12) {
                                beans.get(i).setChecked(true);
                            }
                        }

                        if (mScreenBean1.getTimeScreen().isSix() && mScreenBean1.getTimeScreen().isTwelve() && mScreenBean1.getTimeScreen().isEighteen() && !mScreenBean1.getTimeScreen().isZero()) {
                            LogUtil.e("land===6&12&18");
                            if (t >= 18) {
                                beans.get(i).setChecked(true);
                            }
                        }
                        if (mScreenBean1.getTimeScreen().isSix() && mScreenBean1.getTimeScreen().isTwelve() && mScreenBean1.getTimeScreen().isZero() && !mScreenBean1.getTimeScreen().isEighteen()) {
                            LogUtil.e("land===6&12&24");
                            if (t >= 12 && t < 18) {
                                beans.get(i).setChecked(true);
                            }
                        }
                        if (mScreenBean1.getTimeScreen().isSix() && mScreenBean1.getTimeScreen().isEighteen() && mScreenBean1.getTimeScreen().isZero() && !mScreenBean1.getTimeScreen().isTwelve()) {
                            LogUtil.e("land===6&18&24");
                            if (t >= 6 && t < 12) {
                                beans.get(i).setChecked(true);
                            }
                        }
                        if (mScreenBean1.getTimeScreen().isTwelve() && mScreenBean1.getTimeScreen().isEighteen() && mScreenBean1.getTimeScreen().isZero() && !mScreenBean1.getTimeScreen().isSix()) {
                            LogUtil.e("land===12&18&24");
                            if (t < 6) {
                                beans.get(i).setChecked(true);
                            }
                        }
                    }


                    // This builds a comma-joined list of the ticked departure airport codes and
                    // drops the flight when its code is not found in it. The match is a substring
                    // test on the joined string, not a comparison per code. When isdPort is true,
                    // no airport rule applies.
                    if (!mScreenBean1.getAirportScreen().isdPort()) {
                        StringBuffer buffer = new StringBuffer();
                        for (int m = 0; m < mScreenBean1.getAirportScreen().getdPorts().size(); m++) {
                            if (mScreenBean1.getAirportScreen().getdPorts().get(m).isChecked()) {
                                buffer.append(mScreenBean1.getAirportScreen().getdPorts().get(m).getCode());
                                buffer.append(",");
                            }
                        }
                        if (!buffer.toString().contains(beans.get(i).getDpt_airport())) {
                            beans.get(i).setChecked(true);
                        }
                    }
                    // This is the same rule as above, applied to the arrival airport and the
                    // aPorts list.
                    if (!mScreenBean1.getAirportScreen().isaPort()) {
                        StringBuffer buffer = new StringBuffer();
                        for (int m = 0; m < mScreenBean1.getAirportScreen().getaPorts().size(); m++) {
                            if (mScreenBean1.getAirportScreen().getaPorts().get(m).isChecked()) {
                                buffer.append(mScreenBean1.getAirportScreen().getaPorts().get(m).getCode());
                                buffer.append(",");
                            }
                        }
                        if (!buffer.toString().contains(beans.get(i).getArr_airport())) {
                            beans.get(i).setChecked(true);
                        }
                    }

                    //舱位筛选
                    if (!mScreenBean1.getCabinScreen().isAll()) {
                        // The Y/C/F ticks map to the cabin code that is compared below with
                        // mFlightCabin1; for example, Y and F ticked gives "YF". When isAll is
                        // false and no letter is ticked, nothing is assigned and mCabin1 keeps its
                        // earlier value. The code is the same for every flight, but it is only
                        // recomputed for flights that passed the stop and code-share rules.
                        if (mScreenBean1.getCabinScreen().isY() && !mScreenBean1.getCabinScreen().isC() && !mScreenBean1.getCabinScreen().isF()) {
                            mCabin1 = "Y";
                        }
                        if (mScreenBean1.getCabinScreen().isC() && !mScreenBean1.getCabinScreen().isY() && !mScreenBean1.getCabinScreen().isF()) {
                            mCabin1 = "C";
                        }
                        if (mScreenBean1.getCabinScreen().isF() && !mScreenBean1.getCabinScreen().isC() && !mScreenBean1.getCabinScreen().isY()) {
                            mCabin1 = "F";
                        }
                        if (mScreenBean1.getCabinScreen().isY() && mScreenBean1.getCabinScreen().isC() && !mScreenBean1.getCabinScreen().isF()) {
                            mCabin1 = "YC";
                        }
                        if (mScreenBean1.getCabinScreen().isY() && mScreenBean1.getCabinScreen().isF() && !mScreenBean1.getCabinScreen().isC()) {
                            mCabin1 = "YF";
                        }
                        if (!mScreenBean1.getCabinScreen().isY() && mScreenBean1.getCabinScreen().isC() && mScreenBean1.getCabinScreen().isF()) {
                            mCabin1 = "CF";
                        }
                        if (mScreenBean1.getCabinScreen().isY() && mScreenBean1.getCabinScreen().isC() && mScreenBean1.getCabinScreen().isF()) {
                            mCabin1 = "YCF";
                        }
                    } else {
                        mCabin1 = "";
                    }

                    //航空公司筛选
                    if (!mScreenBean1.getAirlineScreen().isAll()) {
                        StringBuffer buffer = new StringBuffer();
                        for (int m = 0; m < mScreenBean1.getAirlineScreen().getAirlines().size(); m++) {
                            if (mScreenBean1.getAirlineScreen().getAirlines().get(m).isChecked()) {
                                buffer.append(mScreenBean1.getAirlineScreen().getAirlines().get(m).getCode());
                                buffer.append(",");
                            }
                        }
                        if (!buffer.toString().contains(beans.get(i).getAirline())) {
                            beans.get(i).setChecked(true);
                        }
                    }

                    if (!beans.get(i).isChecked()) {
                        finalList1.add(beans.get(i));
                    }
                }
            }
            LogUtil.e("mxb777", "1====" + beans1.size());
            LogUtil.e("mxb777", "2====" + beans.size());
            LogUtil.e("mxb777", "3====" + finalList1.size());

            // A different cabin code needs new flight data, so the code is stored and
            // searchFirstPlane() is called. The list filtered above is then not shown.
            if (!TextUtils.equals(mFlightCabin1, mCabin1)) {
                LogUtil.e("mxb777", "gogogo");
                mFlightCabin1 = mCabin1;
                searchFirstPlane();
            } else {
                LogUtil.e("mxb777", "nonono");
                adapter1.setData(finalList1);
                lv1.setSelection(0);
                // An empty result hides the list and shows nullTv1 together with calendarLayout1.
                if (finalList1.size() == 0) {
                    nullTv1.setVisibility(View.VISIBLE);
                    lv1.setVisibility(View.GONE);
                    calendarLayout1.setVisibility(View.VISIBLE);
                } else {
                    nullTv1.setVisibility(View.GONE);
                    lv1.setVisibility(View.VISIBLE);
                    calendarLayout1.setVisibility(View.GONE);
                }
            }
        } else {
            int sd = 0;
            // For the second list on the same day as the first, sd holds the chosen first flight's
            // arrival time as an HHmm number; for example, an arrival of "… 14:35" gives 1435.
            // num2 is raised by one so that the size-zero shortcut below is not taken and the
            // arrival check still runs when no filter is selected.
            if (TextUtils.equals(mStartDateStr, mReturnDateStr) && isFirst) {
                String mCacheFirstTime = firstFlightBean.getArr_time().split(" ")[1].replace(":", "");
                sd = Integer.parseInt(mCacheFirstTime);
                num2++;
            }

            finalList2 = new ArrayList<>();
            int size = num2;
            // As for list 1, a zero count restores the full beans2. A cabin code left over from an
            // earlier filter triggers a new searchSecondPlane().
            if (size == 0) {
                adapter2.setData(beans2);
                lv2.setSelection(0);
                nullTv2.setVisibility(View.GONE);
                lv2.setVisibility(View.VISIBLE);
                calendarLayout2.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(mFlightCabin2)) {
                    mFlightCabin2 = "";
                    searchSecondPlane();
                }
                return;
            }

            // This undoes the increment made above, so num2 again counts only the selected filters
            // on the next call.
            if (sd != 0) {
                num2 = size - 1;
            }

            List<PlaneSearchResultBean.FlightInfosBean> beans = beans2;
            LogUtil.e("mxb777", "1====" + beans2.size());
            LogUtil.e("mxb777", "2====" + beans.size());
            LogUtil.e("mxb777", "3====" + finalList2.size());
            for (int i = 0; i < beans.size(); i++) {
                beans.get(i).setChecked(false);
                if (mScreenBean2.isStrike() && beans.get(i).getStop_num() > 0) {
                    beans.get(i).setChecked(true);
                } else if (mScreenBean2.isShare() && beans.get(i).isIs_code_share()) {
                    beans.get(i).setChecked(true);
                } else {
                    if (!mScreenBean2.getTimeScreen().isAll()) {
                        int t = Integer.parseInt(beans.get(i).getDpt_time().split(" ")[1].split(":")[0]);
                        if (mScreenBean2.getTimeScreen().isSix() && !mScreenBean2.getTimeScreen().isTwelve() && !mScreenBean2.getTimeScreen().isEighteen() && !mScreenBean2.getTimeScreen().isZero()) {
                            LogUtil.e("land===6");
                            if (t >= 6) {
                                beans.get(i).setChecked(true);
                            }
                        }
                        if (mScreenBean2.getTimeScreen().isTwelve() && !mScreenBean2.getTimeScreen().isSix() && !mScreenBean2.getTimeScreen().isEighteen() && !mScreenBean2.getTimeScreen().isZero()) {
                            LogUtil.e("land===12");
                            if (t < 6) {
                                beans.get(i).setChecked(true);
                            }
                            if (t >= 12) {
                                beans.get(i).setChecked(true);
                            }
                        }
                        if (mScreenBean2.getTimeScreen().isEighteen() && !mScreenBean2.getTimeScreen().isTwelve() && !mScreenBean2.getTimeScreen().isSix() && !mScreenBean2.getTimeScreen().isZero()) {
                            LogUtil.e("land===18");
                            if (t < 12) {
                                beans.get(i).setChecked(true);
                            }
                            if (t >= 18) {
                                beans.get(i).setChecked(true);
                            }
                        }
                        if (mScreenBean2.getTimeScreen().isZero() && !mScreenBean2.getTimeScreen().isTwelve() && !mScreenBean2.getTimeScreen().isEighteen() && !mScreenBean2.getTimeScreen().isSix()) {
                            LogUtil.e("land===24");
                            if (t < 18) {
                                beans.get(i).setChecked(true);
                            }
                        }

                        if (mScreenBean2.getTimeScreen().isSix() && mScreenBean2.getTimeScreen().isTwelve() && !mScreenBean2.getTimeScreen().isEighteen() && !mScreenBean2.getTimeScreen().isZero()) {
                            LogUtil.e("land===6&12");
                            if (t >= 12) {
                                beans.get(i).setChecked(true);
                            }
                        }
                        if (mScreenBean2.getTimeScreen().isSix() && mScreenBean2.getTimeScreen().isEighteen() && !mScreenBean2.getTimeScreen().isTwelve() && !mScreenBean2.getTimeScreen().isZero()) {
                            LogUtil.e("land===6&18");
                            if (t >= 6 && t < 12) {
                                beans.get(i).setChecked(true);
                            }
                            if (t >= 18) {
                                beans.get(i).setChecked(true);
                            }
                        }
                        if (mScreenBean2.getTimeScreen().isSix() && mScreenBean2.getTimeScreen().isZero() && !mScreenBean2.getTimeScreen().isEighteen() && !mScreenBean2.getTimeScreen().isTwelve()) {
                            LogUtil.e("land===6&24");
                            if (t >= 6 && t < 18) {
                                beans.get(i).setChecked(true);
                            }
                        }
                        if (mScreenBean2.getTimeScreen().isTwelve() && mScreenBean2.getTimeScreen().isEighteen() && !mScreenBean2.getTimeScreen().isSix() && !mScreenBean2.getTimeScreen().isZero()) {
                            LogUtil.e("land===12&18");
                            if (t < 6) {
                                beans.get(i).setChecked(true);
                            }
                            if (t >= 18) {
                                beans.get(i).setChecked(true);
                            }
                        }
                        if (mScreenBean2.getTimeScreen().isTwelve() && mScreenBean2.getTimeScreen().isZero() && !mScreenBean2.getTimeScreen().isSix() && !mScreenBean2.getTimeScreen().isEighteen()) {
                            LogUtil.e("land===12&24");
                            if (t < 6) {
                                beans.get(i).setChecked(true);
                            }
                            if (t >= 12 && t < 18) {
                                beans.get(i).setChecked(true);
                            }
                        }
                        if (mScreenBean2.getTimeScreen().isEighteen() && mScreenBean2.getTimeScreen().isZero() && !mScreenBean2.getTimeScreen().isSix() && !mScreenBean2.getTimeScreen().isTwelve()) {
                            LogUtil.e("land===18&24");
                            if (t < 12) {
                                beans.get(i).setChecked(true);
                            }
                        }

                        if (mScreenBean2.getTimeScreen().isSix() && mScreenBean2.getTimeScreen().isTwelve() && mScreenBean2.getTimeScreen().isEighteen() && !mScreenBean2.getTimeScreen().isZero()) {
                            LogUtil.e("land===6&12&18");
                            if (t >= 18) {
                                beans.get(i).setChecked(true);
                            }
                        }
                        if (mScreenBean2.getTimeScreen().isSix() && mScreenBean2.getTimeScreen().isTwelve() && mScreenBean2.getTimeScreen().isZero() && !mScreenBean2.getTimeScreen().isEighteen()) {
                            LogUtil.e("land===6&12&24");
                            if (t >= 12 && t < 18) {
                                beans.get(i).setChecked(true);
                            }
                        }
                        if (mScreenBean2.getTimeScreen().isSix() && mScreenBean2.getTimeScreen().isEighteen() && mScreenBean2.getTimeScreen().isZero() && !mScreenBean2.getTimeScreen().isTwelve()) {
                            LogUtil.e("land===6&18&24");
                            if (t >= 6 && t < 12) {
                                beans.get(i).setChecked(true);
                            }
                        }
                        if (mScreenBean2.getTimeScreen().isTwelve() && mScreenBean2.getTimeScreen().isEighteen() && mScreenBean2.getTimeScreen().isZero() && !mScreenBean2.getTimeScreen().isSix()) {
                            LogUtil.e("land===12&18&24");
                            if (t < 6) {
                                beans.get(i).setChecked(true);
                            }
                        }
                    }
                    //根据所选的和去程到达时间比较，如果去程时间早则不符合
                    int mCacheTime = Integer.parseInt(beans.get(i).getDpt_time().split(" ")[1].replace(":", ""));

                    // The return flight's departure, also in HHmm form, must not be earlier than
                    // the first flight's arrival. A departure of 1400 is dropped against an
                    // arrival of 1435, while an equal 1435 is kept. When sd is 0, this test never
                    // drops anything.
                    if (sd > mCacheTime) {
                        beans.get(i).setChecked(true);
                    }


                    // This is the same airport rule as for list 1, except that the codes here are
                    // joined by spaces.
                    if (!mScreenBean2.getAirportScreen().isdPort()) {
                        StringBuffer buffer = new StringBuffer();
                        for (int m = 0; m < mScreenBean2.getAirportScreen().getdPorts().size(); m++) {
                            if (mScreenBean2.getAirportScreen().getdPorts().get(m).isChecked()) {
                                buffer.append(mScreenBean2.getAirportScreen().getdPorts().get(m).getCode());
                                buffer.append(" ");
                            }
                        }
                        if (!buffer.toString().contains(beans.get(i).getDpt_airport())) {
                            beans.get(i).setChecked(true);
                        }
                    }
                    if (!mScreenBean2.getAirportScreen().isaPort()) {
                        StringBuffer buffer = new StringBuffer();
                        for (int m = 0; m < mScreenBean2.getAirportScreen().getaPorts().size(); m++) {
                            if (mScreenBean2.getAirportScreen().getaPorts().get(m).isChecked()) {
                                buffer.append(mScreenBean2.getAirportScreen().getaPorts().get(m).getCode());
                                buffer.append(" ");
                            }
                        }
                        if (!buffer.toString().contains(beans.get(i).getArr_airport())) {
                            beans.get(i).setChecked(true);
                        }
                    }

                    //舱位筛选
                    if (!mScreenBean2.getCabinScreen().isAll()) {
                        if (mScreenBean2.getCabinScreen().isY() && !mScreenBean2.getCabinScreen().isC() && !mScreenBean2.getCabinScreen().isF()) {
                            mCabin2 = "Y";
                        }
                        if (mScreenBean2.getCabinScreen().isC() && !mScreenBean2.getCabinScreen().isY() && !mScreenBean2.getCabinScreen().isF()) {
                            mCabin2 = "C";
                        }
                        if (mScreenBean2.getCabinScreen().isF() && !mScreenBean2.getCabinScreen().isC() && !mScreenBean2.getCabinScreen().isY()) {
                            mCabin2 = "F";
                        }
                        if (mScreenBean2.getCabinScreen().isY() && mScreenBean2.getCabinScreen().isC() && !mScreenBean2.getCabinScreen().isF()) {
                            mCabin2 = "YC";
                        }
                        if (mScreenBean2.getCabinScreen().isY() && mScreenBean2.getCabinScreen().isF() && !mScreenBean2.getCabinScreen().isC()) {
                            mCabin2 = "YF";
                        }
                        if (!mScreenBean2.getCabinScreen().isY() && mScreenBean2.getCabinScreen().isC() && mScreenBean2.getCabinScreen().isF()) {
                            mCabin2 = "CF";
                        }
                        if (mScreenBean2.getCabinScreen().isY() && mScreenBean2.getCabinScreen().isC() && mScreenBean2.getCabinScreen().isF()) {
                            mCabin2 = "YCF";
                        }
                    } else {
                        mCabin2 = "";
                    }

                    //航空公司筛选
                    if (!mScreenBean2.getAirlineScreen().isAll()) {
                        StringBuffer buffer = new StringBuffer();
                        for (int m = 0; m < mScreenBean2.getAirlineScreen().getAirlines().size(); m++) {
                            if (mScreenBean2.getAirlineScreen().getAirlines().get(m).isChecked()) {
                                buffer.append(mScreenBean2.getAirlineScreen().getAirlines().get(m).getCode());
                                buffer.append(" ");
                            }
                        }
                        if (!buffer.toString().contains(beans.get(i).getAirline())) {
                            beans.get(i).setChecked(true);
                        }
                    }

                    if (!beans.get(i).isChecked()) {
                        finalList2.add(beans.get(i));
                    }
                }
            }
            LogUtil.e("mxb777", "1====" + beans2.size());
            LogUtil.e("mxb777", "2====" + beans.size());
            LogUtil.e("mxb777", "3====" + finalList2.size());

            // As for list 1, a changed cabin code starts a new search instead of showing
            // finalList2.
            if (!TextUtils.equals(mFlightCabin2, mCabin2)) {
                mFlightCabin2 = mCabin2;
                searchSecondPlane();
            } else {
                adapter2.setData(finalList2);
                lv2.setSelection(0);
                if (finalList2.size() == 0) {
                    nullTv2.setVisibility(View.VISIBLE);
                    lv2.setVisibility(View.GONE);
                    calendarLayout2.setVisibility(View.VISIBLE);
                } else {
                    nullTv2.setVisibility(View.GONE);
                    lv2.setVisibility(View.VISIBLE);
                    calendarLayout2.setVisibility(View.GONE);
                }
            }
        }
    }

    private String mCabin1;
    private String mCabin2;
    int LRType = 1;
    private List<PlaneSearchResultBean.FlightInfosBean> beans1 = new ArrayList<>();
    private ListView lv1;
    private ListView lv2;
    private PlaneDoubleAdapter adapter1;
    private PlaneDoubleAdapter adapter2;
    private TextView nullTv1;
    private TextView nullTv2;
    private int showPosition = -1;
    private PlaneScreenBean mScreenBean1;
    private PlaneScreenBean mScreenBean2;

}
