/*
 * Lets the user pick a project for a trip and returns its id and name to the calling screen as the
 * activity result. Startup reads member data from the intent, builds a member-id list and posts it
 * as JSON to load projects grouped by first letter. The response fills an expandable list and also
 * a flat list, searchBeans, which backs a text search shown in a RecyclerView. Tapping a child row
 * or a search hit sets RESULT_OK with extras "id" and "name" and closes the screen.
 */
package com.dalmeren.businesstravel.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.dalmeren.businesstravel.R;
import com.dalmeren.businesstravel.adapter.ProjectListAdapter;
import com.dalmeren.businesstravel.adapter.SearchProjectAdapter;
import com.dalmeren.businesstravel.base.BaseActivity;
import com.dalmeren.businesstravel.bean.request.ProjectRequestBean;
import com.dalmeren.businesstravel.bean.respone.MemberListResultBean;
import com.dalmeren.businesstravel.bean.respone.ProjectResultBean;
import com.dalmeren.businesstravel.bean.respone.ReserveMemberResultBean;
import com.dalmeren.businesstravel.bean.respone.ResponseBean;
import com.dalmeren.businesstravel.http.api.UserRetrofit;
import com.dalmeren.businesstravel.http.api.observer.BaseResponseObserver;
import com.dalmeren.businesstravel.utils.ToastUtil;
import com.jaeger.library.StatusBarUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * The screen has two modes: the expandable letter-grouped list, and the RecyclerView of search
 * hits. The search text decides which one is visible.
 */
public class ProjectListActivity extends BaseActivity {

    /**
     * Lists each letter in projectBean.getFirst_letters() as a group, with that letter's projects
     * as its children.
     */
    private ExpandableListView elv;
    private ProjectListAdapter adapter;
    private TextView nullTv;
    /**
     * The last successful server response. The child-click handler reads from it, so it stays null
     * until a load succeeds.
     */
    private ProjectResultBean projectBean;

    /**
     * Passenger list from the "data" extra. It is the second choice for member ids, used when no
     * explicit ids were passed.
     */
    private MemberListResultBean resultBean;
    /**
     * Passenger list from the "data1" extra. It is used only when both mIds and resultBean give
     * nothing.
     */
    private ReserveMemberResultBean mResultBean;
    private EditText searchEt;
    private SearchProjectAdapter searchAdapter;
    private RecyclerView recyclerView;

    /**
     * Every project from every letter group in one flat list, filled once from the response.
     * searchByInput filters it by name.
     */
    private List<ProjectResultBean.ProjectsBean.Bean> searchBeans;
    /**
     * Member ids passed directly under "hotel_go_project". When this list is non-empty, it takes
     * priority over both bean extras.
     */
    private ArrayList<String> mIds;

    /**
     * Sets a white toolbar with dark title and back arrow. It makes the status bar transparent
     * with dark icons so they stay readable on the white background.
     */
    @Override
    public void initToolBar() {
        mCommonToolbar.setCenterTitle("项目列表");
        mCommonToolbar.setTitleColor(getResources().getColor(R.color.color_333333));
        mCommonToolbar.setLeftImageView(R.mipmap.left_arr_black);
        mCommonToolbar.setBgColor(getResources().getColor(R.color.white));
        StatusBarUtil.setTransparent(mContext);
        StatusBarUtil.setLightMode(mContext);
    }

    /**
     * Reads the intent extras, binds the views, starts the project request and wires up search and
     * row-click handling.
     */
    @Override
    public void initView() {
        // Either cast can give null when the caller did not put that extra. getProjectList checks
        // both for null before using them.
        resultBean = (MemberListResultBean) getIntent().getSerializableExtra("data");
        mResultBean = (ReserveMemberResultBean) getIntent().getSerializableExtra("data1");
        // The hasExtra check means mIds stays null when the key is absent, and getProjectList
        // treats that like an empty list.
        if (getIntent().hasExtra("hotel_go_project")){
            mIds = getIntent().getStringArrayListExtra("hotel_go_project");
        }

        nullTv = findViewById(com.nortenex.niubi.R.id.null_tv);
        elv = (ExpandableListView)findViewById(R.id.elv);
        adapter = new ProjectListAdapter(mContext);
        elv.setAdapter(adapter);

        // The request is made after the intent extras are read, because getProjectList builds its
        // member ids from them. Its result is delivered on the main thread, so it runs only after
        // initView returns and searchBeans exists.
        getProjectList();

        searchBeans = new ArrayList<>();

        searchEt = findViewById(com.nortenex.niubi.R.id.search_et);
        searchEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // When the box is cleared, the full grouped list comes back and the search results
                // are hidden. Without the early return, searchByInput would run with an empty
                // string, which every name contains.
                if (TextUtils.isEmpty(s.toString())){
                    elv.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                    return;
                }
                // Filters again on every edit, so the results follow the text as it is typed.
                searchByInput(s.toString());
            }
        });

        // actionId 3 is EditorInfo.IME_ACTION_SEARCH, so pressing the keyboard's search key runs
        // the same filter again. Returning false leaves the event to the default IME handling.
        searchEt.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == 3) {
                searchByInput(v.getText().toString());
            }
            return false;
        });


        // Found after the listeners are attached. That is fine, because the text watcher only
        // reads it when a later edit fires.
        recyclerView = findViewById(com.nortenex.niubi.R.id.rv);

        //屏蔽GroupView的点击事件
        elv.setOnGroupClickListener((parent, v, groupPosition, id) -> true);

        // Finds the tapped project by matching the group's letter to the letter-specific list on
        // ProjectsBean. Group position indexes both first_letters and projects, so the two lists
        // must line up. Example: first_letters ["A","C"], tap group 1 child 0 gives s "C", then
        // getProjects().get(1).getC().get(0).
        elv.setOnChildClickListener((parent, v, groupPosition, childPosition, id) -> {

            String s = projectBean.getFirst_letters().get(groupPosition);
            String name = "";
            // Defaults used if the letter matches no case. The result is then still RESULT_OK,
            // with id -1 and an empty name.
            int project_id = -1;
            switch (s){
                case "A":
                    project_id = projectBean.getProjects().get(groupPosition).getA().get(childPosition).getId();
                    name = projectBean.getProjects().get(groupPosition).getA().get(childPosition).getProject_name();
                    break;
                case "B":
                    project_id = projectBean.getProjects().get(groupPosition).getB().get(childPosition).getId();
                    name = projectBean.getProjects().get(groupPosition).getB().get(childPosition).getProject_name();
                    break;
                case "C":
                    project_id = projectBean.getProjects().get(groupPosition).getC().get(childPosition).getId();
                    name = projectBean.getProjects().get(groupPosition).getC().get(childPosition).getProject_name();
                    break;
                case "D":
                    project_id = projectBean.getProjects().get(groupPosition).getD().get(childPosition).getId();
                    name = projectBean.getProjects().get(groupPosition).getD().get(childPosition).getProject_name();
                    break;
                case "E":
                    project_id = projectBean.getProjects().get(groupPosition).getE().get(childPosition).getId();
                    name = projectBean.getProjects().get(groupPosition).getE().get(childPosition).getProject_name();
                    break;
                case "F":
                    project_id = projectBean.getProjects().get(groupPosition).getF().get(childPosition).getId();
                    name = projectBean.getProjects().get(groupPosition).getF().get(childPosition).getProject_name();
                    break;
                case "G":
                    project_id = projectBean.getProjects().get(groupPosition).getG().get(childPosition).getId();
                    name = projectBean.getProjects().get(groupPosition).getG().get(childPosition).getProject_name();
                    break;
                case "H":
                    project_id = projectBean.getProjects().get(groupPosition).getH().get(childPosition).getId();
                    name = projectBean.getProjects().get(groupPosition).getH().get(childPosition).getProject_name();
                    break;
                case "I":
                    project_id = projectBean.getProjects().get(groupPosition).getI().get(childPosition).getId();
                    name = projectBean.getProjects().get(groupPosition).getI().get(childPosition).getProject_name();
                    break;
                case "J":
                    project_id = projectBean.getProjects().get(groupPosition).getJ().get(childPosition).getId();
                    name = projectBean.getProjects().get(groupPosition).getJ().get(childPosition).getProject_name();
                    break;
                case "K":
                    project_id = projectBean.getProjects().get(groupPosition).getK().get(childPosition).getId();
                    name = projectBean.getProjects().get(groupPosition).getK().get(childPosition).getProject_name();
                    break;
                case "L":
                    project_id = projectBean.getProjects().get(groupPosition).getL().get(childPosition).getId();
                    name = projectBean.getProjects().get(groupPosition).getL().get(childPosition).getProject_name();
                    break;
                case "M":
                    project_id = projectBean.getProjects().get(groupPosition).getM().get(childPosition).getId();
                    name = projectBean.getProjects().get(groupPosition).getM().get(childPosition).getProject_name();
                    break;
                case "N":
                    project_id = projectBean.getProjects().get(groupPosition).getN().get(childPosition).getId();
                    name = projectBean.getProjects().get(groupPosition).getN().get(childPosition).getProject_name();
                    break;
                case "O":
                    project_id = projectBean.getProjects().get(groupPosition).getO().get(childPosition).getId();
                    name = projectBean.getProjects().get(groupPosition).getO().get(childPosition).getProject_name();
                    break;
                case "P":
                    project_id = projectBean.getProjects().get(groupPosition).getP().get(childPosition).getId();
                    name = projectBean.getProjects().get(groupPosition).getP().get(childPosition).getProject_name();
                    break;
                case "Q":
                    project_id = projectBean.getProjects().get(groupPosition).getQ().get(childPosition).getId();
                    name = projectBean.getProjects().get(groupPosition).getQ().get(childPosition).getProject_name();
                    break;
                case "R":
                    project_id = projectBean.getProjects().get(groupPosition).getR().get(childPosition).getId();
                    name = projectBean.getProjects().get(groupPosition).getR().get(childPosition).getProject_name();
                    break;
                case "S":
                    project_id = projectBean.getProjects().get(groupPosition).getS().get(childPosition).getId();
                    name = projectBean.getProjects().get(groupPosition).getS().get(childPosition).getProject_name();
                    break;
                case "T":
                    project_id = projectBean.getProjects().get(groupPosition).getT().get(childPosition).getId();
                    name = projectBean.getProjects().get(groupPosition).getT().get(childPosition).getProject_name();
                    break;
                case "U":
                    project_id = projectBean.getProjects().get(groupPosition).getU().get(childPosition).getId();
                    name = projectBean.getProjects().get(groupPosition).getU().get(childPosition).getProject_name();
                    break;
                case "V":
                    project_id = projectBean.getProjects().get(groupPosition).getV().get(childPosition).getId();
                    name = projectBean.getProjects().get(groupPosition).getV().get(childPosition).getProject_name();
                    break;
                case "W":
                    project_id = projectBean.getProjects().get(groupPosition).getW().get(childPosition).getId();
                    name = projectBean.getProjects().get(groupPosition).getW().get(childPosition).getProject_name();
                    break;
                case "X":
                    project_id = projectBean.getProjects().get(groupPosition).getX().get(childPosition).getId();
                    name = projectBean.getProjects().get(groupPosition).getX().get(childPosition).getProject_name();
                    break;
                case "Y":
                    project_id = projectBean.getProjects().get(groupPosition).getY().get(childPosition).getId();
                    name = projectBean.getProjects().get(groupPosition).getY().get(childPosition).getProject_name();
                    break;
                case "Z":
                    project_id = projectBean.getProjects().get(groupPosition).getZ().get(childPosition).getId();
                    name = projectBean.getProjects().get(groupPosition).getZ().get(childPosition).getProject_name();
                    break;
                // Any letter other than A to Z, for example a lowercase letter or "#", lands here
                // and keeps the -1 and "" defaults.
                default:
                    break;
            }

            // Sends the choice back to the caller under "id" (int) and "name". finish() closes the
            // screen once the result is set.
            Intent intent = new Intent();
            intent.putExtra("id", project_id);
            intent.putExtra("name", name);
            setResult(RESULT_OK, intent);
            finish();
            return false;
        });
    }

    /**
     * Builds a ProjectRequestBean with member ids, sends it as a JSON string on an IO thread and
     * handles the reply on the main thread. A progress dialog covers the screen while the call
     * runs.
     */
    private void getProjectList() {
        ProjectRequestBean bean = new ProjectRequestBean();
        List<String> list = new ArrayList<>();

        // Priority of id sources: explicit mIds first, then passengers in resultBean, then
        // confirmed passengers in mResultBean. Example: mIds empty, resultBean null, mResultBean
        // with two passengers gives their two member ids. If no source has data, an empty list is
        // sent.
        if ((mIds != null) && (mIds.size() > 0)){
            bean.setMember_ids(mIds);
        }else {
            if (resultBean != null){
                for (MemberListResultBean.CommonPassengerBookInfosBean b : resultBean.getCommon_passenger_book_infos()) {
                    list.add(b.getMember_id());
                }
            }else if (mResultBean != null){
                for (ReserveMemberResultBean.ConfirmPassengersBean passengersBean : mResultBean.getConfirm_passengers()) {
                    list.add(passengersBean.getMember_id());
                }
            }
            // This runs even when both beans are null, so member_ids is an empty list rather than
            // unset.
            bean.setMember_ids(list);
        }

        // The request body is the Gson serialization of the bean, passed as a string to the API
        // method.
        String body = new Gson().toJson(bean);
        mContext.showProDialog();
        UserRetrofit.builder()
                .getProjectList(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseResponseObserver<ProjectResultBean>() {
                // A non-null response is checked against SUCCESS_RESPONSE and TOKEN_RESPONSE from
                // the observer base class, and any other code shows the server's message.
                @Override
                protected void onSuccess(ResponseBean<ProjectResultBean> responseBean) {
                    mContext.dismissProDialog();
                    if (null != responseBean){
                        if (SUCCESS_RESPONSE.equals(responseBean.getRet_code())) {
                            projectBean = responseBean.getData();

                            // A null letter list means there is nothing to show, so only the
                            // empty-state text is shown and searchBeans stays empty. That keeps
                            // searchByInput from doing anything.
                            if (projectBean.getFirst_letters() == null){
                                nullTv.setVisibility(View.VISIBLE);
                            }else {
                                adapter.setData(projectBean.getFirst_letters(), projectBean.getProjects());
                                // Read once, right after new data is set and while the groups are
                                // still collapsed. The count then matches the number of groups,
                                // and every group is expanded so the list appears fully open.
                                int groupCount = elv.getCount();
                                for(int i=0; i<groupCount; i++) {
                                    elv.expandGroup(i);
                                }

                                // Flattens each letter group into searchBeans, using the same
                                // index pairing between projects and first_letters as the click
                                // handler. The loop bound is projects.size(), so first_letters
                                // needs at least that many entries.
                                for (int j = 0; j < projectBean.getProjects().size(); j++) {
                                    String s = projectBean.getFirst_letters().get(j);
                                    // Same letter-to-getter mapping as the click handler, though
                                    // the L case comes last here. Letters outside A to Z add
                                    // nothing, so those projects cannot be found by search.
                                    switch (s){
                                        case "A":
                                            searchBeans.addAll(projectBean.getProjects().get(j).getA());
                                            break;
                                        case "B":
                                            searchBeans.addAll(projectBean.getProjects().get(j).getB());
                                            break;
                                        case "C":
                                            searchBeans.addAll(projectBean.getProjects().get(j).getC());
                                            break;
                                        case "D":
                                            searchBeans.addAll(projectBean.getProjects().get(j).getD());
                                            break;
                                        case "E":
                                            searchBeans.addAll(projectBean.getProjects().get(j).getE());
                                            break;
                                        case "F":
                                            searchBeans.addAll(projectBean.getProjects().get(j).getF());
                                            break;
                                        case "G":
                                            searchBeans.addAll(projectBean.getProjects().get(j).getG());
                                            break;
                                        case "H":
                                            searchBeans.addAll(projectBean.getProjects().get(j).getH());
                                            break;
                                        case "I":
                                            searchBeans.addAll(projectBean.getProjects().get(j).getI());
                                            break;
                                        case "J":
                                            searchBeans.addAll(projectBean.getProjects().get(j).getJ());
                                            break;
                                        case "K":
                                            searchBeans.addAll(projectBean.getProjects().get(j).getK());
                                            break;
                                        case "M":
                                            searchBeans.addAll(projectBean.getProjects().get(j).getM());
                                            break;
                                        case "N":
                                            searchBeans.addAll(projectBean.getProjects().get(j).getN());
                                            break;
                                        case "O":
                                            searchBeans.addAll(projectBean.getProjects().get(j).getO());
                                            break;
                                        case "P":
                                            searchBeans.addAll(projectBean.getProjects().get(j).getP());
                                            break;
                                        case "Q":
                                            searchBeans.addAll(projectBean.getProjects().get(j).getQ());
                                            break;
                                        case "R":
                                            searchBeans.addAll(projectBean.getProjects().get(j).getR());
                                            break;
                                        case "S":
                                            searchBeans.addAll(projectBean.getProjects().get(j).getS());
                                            break;
                                        case "T":
                                            searchBeans.addAll(projectBean.getProjects().get(j).getT());
                                            break;
                                        case "U":
                                            searchBeans.addAll(projectBean.getProjects().get(j).getU());
                                            break;
                                        case "V":
                                            searchBeans.addAll(projectBean.getProjects().get(j).getV());
                                            break;
                                        case "W":
                                            searchBeans.addAll(projectBean.getProjects().get(j).getW());
                                            break;
                                        case "X":
                                            searchBeans.addAll(projectBean.getProjects().get(j).getX());
                                            break;
                                        case "Y":
                                            searchBeans.addAll(projectBean.getProjects().get(j).getY());
                                            break;
                                        case "Z":
                                            searchBeans.addAll(projectBean.getProjects().get(j).getZ());
                                            break;
                                        case "L":
                                            searchBeans.addAll(projectBean.getProjects().get(j).getL());
                                            break;
                                    }
                                }
                            }
                        }else if( TOKEN_RESPONSE.equals(responseBean.getRet_code())){
                            Login();
                        } else {
                            ToastUtil.showLong(responseBean.getRet_msg());
                        }
                    } else {
                        // A null response body gets a generic "server error, try later" toast.
                        ToastUtil.showShort("服务端异常，请稍后再试");
                    }
                }

                // Transport or parsing errors go to the base class's error handler.
                @Override
                protected void onFailure(Throwable e) {
                    error(e);
                }
        });
    }


    /**
     * Case-sensitive substring match on project name over searchBeans, building a new adapter for
     * each query. Example: names "Park A", "Skypark" and "Office" with input "park" give only
     * "Skypark", because contains() matches case exactly.
     */
    private void searchByInput(String name) {
        //先获取searchBeans里存放的所有项目列表，然后定义一个arraylist，如果符合条件，就放入arraylist中，list的size大于0，就显示数据
        if (searchBeans.size() == 0){
            return;
        }
        // The grouped list is hidden as soon as there is data to search. If nothing matches, it
        // stays hidden and only the toast tells the user.
        elv.setVisibility(View.GONE);
        List<ProjectResultBean.ProjectsBean.Bean> list = new ArrayList<>();
        for (ProjectResultBean.ProjectsBean.Bean searchBean : searchBeans) {
            if (searchBean.getProject_name().contains(name)){
                list.add(searchBean);
            }
        }
        // A new adapter and layout manager are attached for each query that has hits, so the
        // RecyclerView always shows the current filter.
        if (list.size() > 0){
            searchAdapter = new SearchProjectAdapter(list);
            recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
            recyclerView.setAdapter(searchAdapter);
            recyclerView.setVisibility(View.VISIBLE);

            // The position indexes the filtered list captured for this query. It returns the same
            // "id" and "name" extras as a tap in the grouped list.
            searchAdapter.setOnItemClickListener((adapter, view, position) -> {
                Intent intent = new Intent();
                intent.putExtra("id", list.get(position).getId());
                intent.putExtra("name", list.get(position).getProject_name());
                setResult(RESULT_OK, intent);
                finish();
            });
        }else {
            recyclerView.setVisibility(View.GONE);
            ToastUtil.showLong("无搜索结果");
        }
    }

    /**
     * Layout that the base activity inflates for this screen.
     */
    @Override
    protected int getContentResId() {
        return R.layout.activity_project_list;
    }

}
