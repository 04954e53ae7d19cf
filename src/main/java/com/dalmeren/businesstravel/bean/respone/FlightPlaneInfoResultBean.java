package com.dalmeren.businesstravel.bean.respone;

import java.util.List;

/**
 * The plane of a flight: its type name and the notices for passengers of that plane, one line each.
 */
public class FlightPlaneInfoResultBean {

    private String title;
    private List<NoticeInfoListBean> notice_info_list;

    public String getTitle() {
        return title;
    }

    public List<NoticeInfoListBean> getNotice_info_list() {
        return notice_info_list;
    }

    public static class NoticeInfoListBean {

        private String content;

        public String getContent() {
            return content;
        }
    }
}
