/*
 * Holds one flight detail response as a tree of plain serializable beans. The root pairs a flat
 * VarItemInfoBean of codes, names, terminals and date strings with a DetailItemBean. The
 * DetailItemBean groups four sections: top_info, status_info, basic_item_info and recommend_info,
 * which reach down to lists of small title/content records. Setters fill the tree and getters hand
 * back exactly what was stored; nothing is computed, validated or copied. Object and list fields
 * stay null until set, and the int and boolean fields read 0 and false. Every nested class is
 * static, so each can be built and filled without a root instance.
 */
package com.dalmeren.businesstravel.bean.respone;

import java.io.Serializable;
import java.util.List;

/**
 * Implements Serializable without declaring a serialVersionUID, so the JVM derives one from the
 * class shape. Adding, removing or retyping a field changes that value, and older serialized
 * copies then fail to read back. The same applies to every nested class below.
 */
public class FlightDetailResultBean implements Serializable {

    /**
     * Null until setVar_item_info is called, because nothing here creates a default instance.
     * Callers reading its fields must check it first.
     */
    private VarItemInfoBean var_item_info;
    /**
     * Entry point to the grouped sections. A chain such as
     * getDetail_item().getStatus_info().getStatus_tags() throws NullPointerException if any link
     * was never set. If a library fills these beans by matching data keys to field names, renaming
     * a field changes which key it reads, even though the accessor names stay the same.
     */
    private DetailItemBean detail_item;

    public VarItemInfoBean getVar_item_info() {
        return var_item_info;
    }

    public void setVar_item_info(VarItemInfoBean var_item_info) {
        this.var_item_info = var_item_info;
    }

    public DetailItemBean getDetail_item() {
        return detail_item;
    }

    public void setDetail_item(DetailItemBean detail_item) {
        this.detail_item = detail_item;
    }

    /**
     * Flat record of Strings and two ints. Its fields come in parallel sets: the c_ prefixed trio
     * sits beside flt_no, airline_code and airline_name. The d-prefixed fields mirror the
     * a-prefixed ones: dcid/acid, dcode/acode, dpcode/apcode, dpname/apname, d_terminal/a_terminal
     * and dc_name/ac_name.
     */
    public static class VarItemInfoBean implements Serializable {

        private String flt_no;
        private String airline_code ;
        private String airline_name ;
        private String c_flt_no;
        private String c_airline_code;
        private String c_airline_name;
        /**
         * Primitive int, so an unset value reads as 0 and cannot be told apart from a real value
         * of 0.
         */
        private int dcid;
        private String dcode;
        private String dpcode;
        private String dpname;
        private String d_terminal;
        /**
         * Like dcid, this defaults to 0 when never set, so a missing value and an explicit 0 look
         * identical to callers.
         */
        private int acid;
        private String acode;
        private String apcode;
        private String apname;
        private String a_terminal;
        /**
         * The four date fields are plain Strings. No format is checked or parsed here, so a
         * malformed value passes through unchanged, and any ordering or arithmetic on them is left
         * to the caller.
         */
        private String dp_date;
        private String de_date;
        private String ap_date;
        private String ae_date;
        private String dc_name;
        private String ac_name;

        public String getFlt_no() {
            return flt_no;
        }

        public void setFlt_no(String flt_no) {
            this.flt_no = flt_no;
        }

        public String getAirline_code() {
            return airline_code;
        }

        public void setAirline_code(String airline_code) {
            this.airline_code = airline_code;
        }

        public String getAirline_name() {
            return airline_name;
        }

        public void setAirline_name(String airline_name) {
            this.airline_name = airline_name;
        }

        public String getC_flt_no() {
            return c_flt_no;
        }

        public void setC_flt_no(String c_flt_no) {
            this.c_flt_no = c_flt_no;
        }

        public String getC_airline_code() {
            return c_airline_code;
        }

        public void setC_airline_code(String c_airline_code) {
            this.c_airline_code = c_airline_code;
        }

        public String getC_airline_name() {
            return c_airline_name;
        }

        public void setC_airline_name(String c_airline_name) {
            this.c_airline_name = c_airline_name;
        }

        public int getDcid() {
            return dcid;
        }

        public void setDcid(int dcid) {
            this.dcid = dcid;
        }

        public String getDcode() {
            return dcode;
        }

        public void setDcode(String dcode) {
            this.dcode = dcode;
        }

        public String getDpcode() {
            return dpcode;
        }

        public void setDpcode(String dpcode) {
            this.dpcode = dpcode;
        }

        public String getDpname() {
            return dpname;
        }

        public void setDpname(String dpname) {
            this.dpname = dpname;
        }

        public String getD_terminal() {
            return d_terminal;
        }

        public void setD_terminal(String d_terminal) {
            this.d_terminal = d_terminal;
        }

        public int getAcid() {
            return acid;
        }

        public void setAcid(int acid) {
            this.acid = acid;
        }

        public String getAcode() {
            return acode;
        }

        public void setAcode(String acode) {
            this.acode = acode;
        }

        public String getApcode() {
            return apcode;
        }

        public void setApcode(String apcode) {
            this.apcode = apcode;
        }

        public String getApname() {
            return apname;
        }

        public void setApname(String apname) {
            this.apname = apname;
        }

        public String getA_terminal() {
            return a_terminal;
        }

        public void setA_terminal(String a_terminal) {
            this.a_terminal = a_terminal;
        }

        public String getDp_date() {
            return dp_date;
        }

        public void setDp_date(String dp_date) {
            this.dp_date = dp_date;
        }

        public String getDe_date() {
            return de_date;
        }

        public void setDe_date(String de_date) {
            this.de_date = de_date;
        }

        public String getAp_date() {
            return ap_date;
        }

        public void setAp_date(String ap_date) {
            this.ap_date = ap_date;
        }

        public String getAe_date() {
            return ae_date;
        }

        public void setAe_date(String ae_date) {
            this.ae_date = ae_date;
        }

        public String getDc_name() {
            return dc_name;
        }

        public void setDc_name(String dc_name) {
            this.dc_name = dc_name;
        }

        public String getAc_name() {
            return ac_name;
        }

        public void setAc_name(String ac_name) {
            this.ac_name = ac_name;
        }
    }

    /**
     * Groups four independent sections. Each may be null on its own, none reads another, and they
     * can be set in any order.
     */
    public static class DetailItemBean implements Serializable {

        private TopInfoBean top_info;
        private StatusInfoBean status_info;
        private BasicItemInfoBean basic_item_info;
        private RecommendInfoBean recommend_info;

        public TopInfoBean getTop_info() {
            return top_info;
        }

        public void setTop_info(TopInfoBean top_info) {
            this.top_info = top_info;
        }

        public StatusInfoBean getStatus_info() {
            return status_info;
        }

        public void setStatus_info(StatusInfoBean status_info) {
            this.status_info = status_info;
        }

        public BasicItemInfoBean getBasic_item_info() {
            return basic_item_info;
        }

        public void setBasic_item_info(BasicItemInfoBean basic_item_info) {
            this.basic_item_info = basic_item_info;
        }

        public RecommendInfoBean getRecommend_info() {
            return recommend_info;
        }

        public void setRecommend_info(RecommendInfoBean recommend_info) {
            this.recommend_info = recommend_info;
        }

        /**
         * Three display Strings with no link to the other sections. dcname here is a separate
         * field from VarItemInfoBean.dc_name, and no code keeps the two in step.
         */
        public static class TopInfoBean implements Serializable {

            private String title;
            private String subtitle;
            private String dcname;

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getSubtitle() {
                return subtitle;
            }

            public void setSubtitle(String subtitle) {
                this.subtitle = subtitle;
            }

            public String getDcname() {
                return dcname;
            }

            public void setDcname(String dcname) {
                this.dcname = dcname;
            }
        }

        /**
         * Status section: two Strings, a flag, a list of plain messages and a list of structured
         * tags. Each piece is independent, so a caller may find tags present while messages are
         * null, or the reverse.
         */
        public static class StatusInfoBean implements Serializable {

            private String status;
            private String status_color;

            /**
             * Primitive boolean, so it reads false unless explicitly set to true. An absent value
             * and an explicit false look the same.
             */
            private boolean exception_tag;
            /**
             * The getter returns this same list reference, not a copy, so a caller that adds or
             * removes entries changes the bean's contents. The list may be null, empty or long,
             * and the bean does not distinguish null from empty.
             */
            private List<String> status_msg;
            /**
             * Serializing this bean succeeds only if the runtime List implementation, for example
             * ArrayList, is itself Serializable, since the List interface is not. Each
             * StatusTagsBean element must also survive serialization, which it does because it
             * holds only Strings.
             */
            private List<StatusTagsBean> status_tags;

            public String getStatus() {
                return status;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public String getStatus_color() {
                return status_color;
            }

            public void setStatus_color(String status_color) {
                this.status_color = status_color;
            }

            public boolean isException_tag() {
                return exception_tag;
            }

            public void setException_tag(boolean exception_tag) {
                this.exception_tag = exception_tag;
            }

            public List<String> getStatus_msg() {
                return status_msg;
            }

            public void setStatus_msg(List<String> status_msg) {
                this.status_msg = status_msg;
            }

            public List<StatusTagsBean> getStatus_tags() {
                return status_tags;
            }

            public void setStatus_tags(List<StatusTagsBean> status_tags) {
                this.status_tags = status_tags;
            }

            /**
             * Leaf holding three Strings. title and content have the same names as in
             * ExtendDetialInfoBean, but the types are unrelated and cannot be assigned to each
             * other.
             */
            public static class StatusTagsBean implements Serializable {

                private String title;
                private String content;
                private String desc;

                public String getTitle() {
                    return title;
                }

                public void setTitle(String title) {
                    this.title = title;
                }

                public String getContent() {
                    return content;
                }

                public void setContent(String content) {
                    this.content = content;
                }

                public String getDesc() {
                    return desc;
                }

                public void setDesc(String desc) {
                    this.desc = desc;
                }
            }
        }

        /**
         * Pairs a DItemInfoBean with an AItemInfoBean. The two have identical fields but are
         * distinct classes, so code that handles both must be written once per type or copy values
         * field by field.
         */
        public static class BasicItemInfoBean implements Serializable {

            private DItemInfoBean d_item_info;
            private AItemInfoBean a_item_info;

            public DItemInfoBean getD_item_info() {
                return d_item_info;
            }

            public void setD_item_info(DItemInfoBean d_item_info) {
                this.d_item_info = d_item_info;
            }

            public AItemInfoBean getA_item_info() {
                return a_item_info;
            }

            public void setA_item_info(AItemInfoBean a_item_info) {
                this.a_item_info = a_item_info;
            }

            /**
             * m_status/m_time and sub_status/sub_time form two status-and-time pairs of raw
             * Strings. Nothing here requires a time to be present when its status is, or the other
             * way round.
             */
            public static class DItemInfoBean implements Serializable {

                private String ap_name;
                private String terminal_name;
                private String m_status;
                private String m_time;
                private String sub_status;
                private String sub_time;

                public String getAp_name() {
                    return ap_name;
                }

                public void setAp_name(String ap_name) {
                    this.ap_name = ap_name;
                }

                public String getTerminal_name() {
                    return terminal_name;
                }

                public void setTerminal_name(String terminal_name) {
                    this.terminal_name = terminal_name;
                }

                public String getM_status() {
                    return m_status;
                }

                public void setM_status(String m_status) {
                    this.m_status = m_status;
                }

                public String getM_time() {
                    return m_time;
                }

                public void setM_time(String m_time) {
                    this.m_time = m_time;
                }

                public String getSub_status() {
                    return sub_status;
                }

                public void setSub_status(String sub_status) {
                    this.sub_status = sub_status;
                }

                public String getSub_time() {
                    return sub_time;
                }

                public void setSub_time(String sub_time) {
                    this.sub_time = sub_time;
                }
            }

            /**
             * Field-for-field copy of DItemInfoBean's shape. Adding a field to one class does not
             * add it to the other, so the two can drift apart unless both are edited together.
             */
            public static class AItemInfoBean implements Serializable {

                private String ap_name;
                private String terminal_name;
                private String m_status;
                private String m_time;
                private String sub_status;
                private String sub_time;

                public String getAp_name() {
                    return ap_name;
                }

                public void setAp_name(String ap_name) {
                    this.ap_name = ap_name;
                }

                public String getTerminal_name() {
                    return terminal_name;
                }

                public void setTerminal_name(String terminal_name) {
                    this.terminal_name = terminal_name;
                }

                public String getM_status() {
                    return m_status;
                }

                public void setM_status(String m_status) {
                    this.m_status = m_status;
                }

                public String getM_time() {
                    return m_time;
                }

                public void setM_time(String m_time) {
                    this.m_time = m_time;
                }

                public String getSub_status() {
                    return sub_status;
                }

                public void setSub_status(String sub_status) {
                    this.sub_status = sub_status;
                }

                public String getSub_time() {
                    return sub_time;
                }

                public void setSub_time(String sub_time) {
                    this.sub_time = sub_time;
                }
            }
        }

        /**
         * Holds two lists, core_info and normal_info. Their element types share one field layout
         * (title, content, sub_content, extend_info) but are unrelated classes. Either list may be
         * null, empty or hold many entries, and neither getter copies.
         */
        public static class RecommendInfoBean implements Serializable {
            private List<CoreInfoBean> core_info;
            private List<NormalInfoBean> normal_info;

            public List<CoreInfoBean> getCore_info() {
                return core_info;
            }

            public void setCore_info(List<CoreInfoBean> core_info) {
                this.core_info = core_info;
            }

            public List<NormalInfoBean> getNormal_info() {
                return normal_info;
            }

            public void setNormal_info(List<NormalInfoBean> normal_info) {
                this.normal_info = normal_info;
            }

            /**
             * Entry type of core_info. Its extend_info is a nested object that stays null unless
             * set, so readers must check it before descending.
             */
            public static class CoreInfoBean implements Serializable {
                private String title;
                private String content;
                private String sub_content;
                private ExtendInfoBean extend_info;

                public String getTitle() {
                    return title;
                }

                public void setTitle(String title) {
                    this.title = title;
                }

                public String getContent() {
                    return content;
                }

                public void setContent(String content) {
                    this.content = content;
                }

                public String getSub_content() {
                    return sub_content;
                }

                public void setSub_content(String sub_content) {
                    this.sub_content = sub_content;
                }

                public ExtendInfoBean getExtend_info() {
                    return extend_info;
                }

                public void setExtend_info(ExtendInfoBean extend_info) {
                    this.extend_info = extend_info;
                }

                /**
                 * Third nesting level under CoreInfoBean. extend_detial_info holds title/content
                 * pairs and tips holds bare Strings; both lists are optional and returned as
                 * stored.
                 */
                public static class ExtendInfoBean implements Serializable {

                    private String title;
                    private String sub_title;
                    /**
                     * Element type is this class's own ExtendDetialInfoBean, not the X-suffixed
                     * one under NormalInfoBean. A list built for one cannot be passed to the other
                     * setter.
                     */
                    private List<ExtendDetialInfoBean> extend_detial_info;
                    private List<String> tips;

                    public String getTitle() {
                        return title;
                    }

                    public void setTitle(String title) {
                        this.title = title;
                    }

                    public String getSub_title() {
                        return sub_title;
                    }

                    public void setSub_title(String sub_title) {
                        this.sub_title = sub_title;
                    }

                    public List<ExtendDetialInfoBean> getExtend_detial_info() {
                        return extend_detial_info;
                    }

                    public void setExtend_detial_info(List<ExtendDetialInfoBean> extend_detial_info) {
                        this.extend_detial_info = extend_detial_info;
                    }

                    public List<String> getTips() {
                        return tips;
                    }

                    public void setTips(List<String> tips) {
                        this.tips = tips;
                    }

                    public static class ExtendDetialInfoBean implements Serializable {

                        private String title;
                        private String content;

                        public String getTitle() {
                            return title;
                        }

                        public void setTitle(String title) {
                            this.title = title;
                        }

                        public String getContent() {
                            return content;
                        }

                        public void setContent(String content) {
                            this.content = content;
                        }
                    }
                }
            }

            /**
             * Mirror of CoreInfoBean for normal_info entries. Its extend_info uses the X-suffixed
             * classes, so a CoreInfoBean.ExtendInfoBean cannot be assigned here.
             */
            public static class NormalInfoBean implements Serializable {
                private String title;
                private String content;
                private String sub_content;
                private ExtendInfoBeanX extend_info;

                public String getTitle() {
                    return title;
                }

                public void setTitle(String title) {
                    this.title = title;
                }

                public String getContent() {
                    return content;
                }

                public void setContent(String content) {
                    this.content = content;
                }

                public String getSub_content() {
                    return sub_content;
                }

                public void setSub_content(String sub_content) {
                    this.sub_content = sub_content;
                }

                public ExtendInfoBeanX getExtend_info() {
                    return extend_info;
                }

                public void setExtend_info(ExtendInfoBeanX extend_info) {
                    this.extend_info = extend_info;
                }

                /**
                 * Same four fields as ExtendInfoBean in a separate type. Code that walks both
                 * recommend lists has to handle the two extend types separately.
                 */
                public static class ExtendInfoBeanX implements Serializable {

                    private String title;
                    private String sub_title;
                    private List<ExtendDetialInfoBeanX> extend_detial_info;
                    private List<String> tips;

                    public String getTitle() {
                        return title;
                    }

                    public void setTitle(String title) {
                        this.title = title;
                    }

                    public String getSub_title() {
                        return sub_title;
                    }

                    public void setSub_title(String sub_title) {
                        this.sub_title = sub_title;
                    }

                    public List<ExtendDetialInfoBeanX> getExtend_detial_info() {
                        return extend_detial_info;
                    }

                    public void setExtend_detial_info(List<ExtendDetialInfoBeanX> extend_detial_info) {
                        this.extend_detial_info = extend_detial_info;
                    }

                    public List<String> getTips() {
                        return tips;
                    }

                    public void setTips(List<String> tips) {
                        this.tips = tips;
                    }

                    /**
                     * Leaf title/content pair with the same layout as ExtendDetialInfoBean but no
                     * type relation to it.
                     */
                    public static class ExtendDetialInfoBeanX implements Serializable  {

                        private String title;
                        private String content;

                        public String getTitle() {
                            return title;
                        }

                        public void setTitle(String title) {
                            this.title = title;
                        }

                        public String getContent() {
                            return content;
                        }

                        public void setContent(String content) {
                            this.content = content;
                        }
                    }
                }
            }
        }
    }
}
