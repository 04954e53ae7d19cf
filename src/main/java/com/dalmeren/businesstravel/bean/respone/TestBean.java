/*
 * Defines a tree of plain mutable data holders rooted at TestBean, which wraps one DadInfoBean
 * carrying five lists: ap_info, dp_info, flt_info, rtd_info and title_list. Every class is a
 * static nested class with private fields and a get/set (or is/set for booleans) pair per field,
 * and there is no other logic, validation or shared static state. Data goes in through setters or
 * by direct construction and comes out by walking getters downward, for example
 * getDad_info().getAp_info().get(0).getWeather().getHour_list(). No call order is enforced, but
 * each level starts out null until set, so any walk down the tree must check every step for null.
 */
package com.dalmeren.businesstravel.bean.respone;

import java.util.List;

/**
 * The root holder; its implicit no-argument constructor leaves dad_info null, so every read path
 * through this class begins with a null check on getDad_info().
 */
public class TestBean {
    /**
     * The underscore spelling is repeated in getDad_info and setDad_info; JavaBeans introspection
     * derives the property name from the accessor names, so renaming the field and its accessors
     * must happen together or the pair no longer forms one property.
     */
    private DadInfoBean dad_info;

    /**
     * Returns the stored reference itself rather than a copy, so changes made to the nested lists
     * through it are changes to this TestBean.
     */
    public DadInfoBean getDad_info() {
        return dad_info;
    }

    /**
     * Stores the argument exactly as given, null included; afterwards the caller and this bean
     * share one DadInfoBean instance, and later edits by either side are seen by both.
     */
    public void setDad_info(DadInfoBean dad_info) {
        this.dad_info = dad_info;
    }

    /**
     * Five independent lists, each null until its setter is called; nothing ties their lengths
     * together, so ap_info and dp_info may differ in size and an index valid in one says nothing
     * about the other.
     */
    public static class DadInfoBean {
        /**
         * ApInfoBean and DpInfoBean have the same field layout but are separate classes with
         * separate nested types, so an element of one can't be stored in the other's list; code
         * handling both needs two paths or an explicit field-by-field copy.
         */
        private List<ApInfoBean> ap_info;
        private List<DpInfoBean> dp_info;
        private List<FltInfoBean> flt_info;
        private List<RtdInfoBean> rtd_info;
        /**
         * Holds TitleListBean elements, each only an icon, a title and a boolean flag; the list
         * has no link to the other four lists in this class.
         */
        private List<TitleListBean> title_list;

        /**
         * Each list getter here returns the live list, so adding to it mutates this bean directly;
         * when the field is still null the caller must build a new list and pass it to the setter
         * instead.
         */
        public List<TitleListBean> getTitle_list() {
            return title_list;
        }

        /**
         * Each list setter takes the list reference as is, with no copy and no check for null or
         * null elements, so a list later changed by the caller changes this bean too.
         */
        public void setTitle_list(List<TitleListBean> title_list) {
            this.title_list = title_list;
        }

        public List<RtdInfoBean> getRtd_info() {
            return rtd_info;
        }

        public void setRtd_info(List<RtdInfoBean> rtd_info) {
            this.rtd_info = rtd_info;
        }

        public List<FltInfoBean> getFlt_info() {
            return flt_info;
        }

        public void setFlt_info(List<FltInfoBean> flt_info) {
            this.flt_info = flt_info;
        }

        public List<DpInfoBean> getDp_info() {
            return dp_info;
        }

        public void setDp_info(List<DpInfoBean> dp_info) {
            this.dp_info = dp_info;
        }

        public List<ApInfoBean> getAp_info() {
            return ap_info;
        }

        public void setAp_info(List<ApInfoBean> ap_info) {
            this.ap_info = ap_info;
        }

        /**
         * Five child objects, each null until set; since the nested classes are static, a child
         * can be built on its own, e.g. new TestBean.DadInfoBean.ApInfoBean.WeatherBeanX(), with
         * no enclosing instance needed.
         */
        public static class ApInfoBean {
            /**
             * The t_info type here is TInfoBeanXX, which has the same fields and types as
             * TInfoBeanX under DpInfoBean, while TInfoBean under FltInfoBean declares link_text as
             * Object instead of String.
             */
            private TInfoBeanXX t_info;
            private EmergencyBeanX emergency;
            private WeatherBeanX weather;
            private FlowBeanX flow;
            private HumanFlowBeanX human_flow;

            public TInfoBeanXX getT_info() {
                return t_info;
            }

            public void setT_info(TInfoBeanXX t_info) {
                this.t_info = t_info;
            }

            public EmergencyBeanX getEmergency() {
                return emergency;
            }

            public void setEmergency(EmergencyBeanX emergency) {
                this.emergency = emergency;
            }

            public WeatherBeanX getWeather() {
                return weather;
            }

            public void setWeather(WeatherBeanX weather) {
                this.weather = weather;
            }

            public FlowBeanX getFlow() {
                return flow;
            }

            public void setFlow(FlowBeanX flow) {
                this.flow = flow;
            }

            public HumanFlowBeanX getHuman_flow() {
                return human_flow;
            }

            public void setHuman_flow(HumanFlowBeanX human_flow) {
                this.human_flow = human_flow;
            }

            /**
             * The id is a primitive int, so a new instance reports 0; a stored 0 and a never-set
             * id can't be told apart from the value alone.
             */
            public static class TInfoBeanXX {
                private int id;
                private String title;
                /**
                 * The s_title and full_title fields are typed Object and accept any value; a
                 * reader must test with instanceof before casting, since a wrong cast throws
                 * ClassCastException in the caller.
                 */
                private Object s_title;
                private Object full_title;
                /**
                 * The link_text field is a String here, but TInfoBean under FltInfoBean types it
                 * as Object, so copying from that class into this one needs a type check or
                 * toString conversion.
                 */
                private String link_text;

                public int getId() {
                    return id;
                }

                public void setId(int id) {
                    this.id = id;
                }

                public String getTitle() {
                    return title;
                }

                public void setTitle(String title) {
                    this.title = title;
                }

                public Object getS_title() {
                    return s_title;
                }

                public void setS_title(Object s_title) {
                    this.s_title = s_title;
                }

                public Object getFull_title() {
                    return full_title;
                }

                public void setFull_title(Object full_title) {
                    this.full_title = full_title;
                }

                public String getLink_text() {
                    return link_text;
                }

                public void setLink_text(String link_text) {
                    this.link_text = link_text;
                }
            }

            /**
             * Holds title and content as Strings and icon as Object; the accessors appear in a
             * different order from the fields, which has no effect on behavior.
             */
            public static class EmergencyBeanX {
                private String title;
                private String content;
                /**
                 * The icon field is Object here while TitleListBean.icon is a String, so code
                 * passing icons between the two must convert explicitly.
                 */
                private Object icon;

                public Object getIcon() {
                    return icon;
                }

                public void setIcon(Object icon) {
                    this.icon = icon;
                }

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

            /**
             * Every current reading here is kept as a String, so any unit or format text stays
             * exactly as it was set; arithmetic needs the caller to parse, e.g.
             * Integer.parseInt("25") gives 25 but throws NumberFormatException on text that is not
             * plain digits.
             */
            public static class WeatherBeanX {
                private String weather_icon;
                private String weather;
                private String visib;
                private String temperature;
                private String wind_speed;
                /**
                 * Elements are HourListBeanXX, whose weather fields are Strings; HourListBeanXXX
                 * under human_flow uses the same field names with different types, so the two
                 * lists can't share elements.
                 */
                private List<HourListBeanXX> hour_list;

                public String getWeather_icon() {
                    return weather_icon;
                }

                public void setWeather_icon(String weather_icon) {
                    this.weather_icon = weather_icon;
                }

                public String getWeather() {
                    return weather;
                }

                public void setWeather(String weather) {
                    this.weather = weather;
                }

                public String getVisib() {
                    return visib;
                }

                public void setVisib(String visib) {
                    this.visib = visib;
                }

                public String getTemperature() {
                    return temperature;
                }

                public void setTemperature(String temperature) {
                    this.temperature = temperature;
                }

                public String getWind_speed() {
                    return wind_speed;
                }

                public void setWind_speed(String wind_speed) {
                    this.wind_speed = wind_speed;
                }

                public List<HourListBeanXX> getHour_list() {
                    return hour_list;
                }

                public void setHour_list(List<HourListBeanXX> hour_list) {
                    this.hour_list = hour_list;
                }

                /**
                 * Per-entry values: time and the three weather fields are Strings, while percent,
                 * human_count and time_flag are typed Object and can hold any value or null.
                 */
                public static class HourListBeanXX {
                    private String time;
                    private String weather_icon;
                    private String weather;
                    private String temperature;
                    /**
                     * The percent and human_count fields are Object here but int in
                     * HourListBeanXXX; moving a value across needs a cast and unboxing, e.g.
                     * (Integer) getPercent(), and unboxing a null throws NullPointerException.
                     */
                    private Object percent;
                    private Object human_count;
                    /**
                     * A field named time_flag takes three types across this tree: Object here,
                     * boolean in the four flow hour-list classes, and int in the two human-flow
                     * hour-list classes, with getter names changing to match.
                     */
                    private Object time_flag;

                    public String getTime() {
                        return time;
                    }

                    public void setTime(String time) {
                        this.time = time;
                    }

                    public String getWeather_icon() {
                        return weather_icon;
                    }

                    public void setWeather_icon(String weather_icon) {
                        this.weather_icon = weather_icon;
                    }

                    public String getWeather() {
                        return weather;
                    }

                    public void setWeather(String weather) {
                        this.weather = weather;
                    }

                    public String getTemperature() {
                        return temperature;
                    }

                    public void setTemperature(String temperature) {
                        this.temperature = temperature;
                    }

                    public Object getPercent() {
                        return percent;
                    }

                    public void setPercent(Object percent) {
                        this.percent = percent;
                    }

                    public Object getHuman_count() {
                        return human_count;
                    }

                    public void setHuman_count(Object human_count) {
                        this.human_count = human_count;
                    }

                    public Object getTime_flag() {
                        return time_flag;
                    }

                    public void setTime_flag(Object time_flag) {
                        this.time_flag = time_flag;
                    }
                }
            }

            /**
             * Four independent lists, two title/value detail lists and two hourly count lists;
             * nothing enforces matching lengths or matching time values between the in and out
             * lists.
             */
            public static class FlowBeanX {
                private List<InFlowDetailBeanX> in_flow_detail;
                private List<OutFlowDetailBeanX> out_flow_detail;
                /**
                 * Field declaration order here (out before in) does not match the detail lists
                 * above, which has no effect on behavior.
                 */
                private List<OutAirportFlowHourListBeanX> out_airport_flow_hour_list;
                private List<InAirportFlowHourListBeanX> in_airport_flow_hour_list;

                public List<InFlowDetailBeanX> getIn_flow_detail() {
                    return in_flow_detail;
                }

                public void setIn_flow_detail(List<InFlowDetailBeanX> in_flow_detail) {
                    this.in_flow_detail = in_flow_detail;
                }

                public List<OutFlowDetailBeanX> getOut_flow_detail() {
                    return out_flow_detail;
                }

                public void setOut_flow_detail(List<OutFlowDetailBeanX> out_flow_detail) {
                    this.out_flow_detail = out_flow_detail;
                }

                public List<OutAirportFlowHourListBeanX> getOut_airport_flow_hour_list() {
                    return out_airport_flow_hour_list;
                }

                public void setOut_airport_flow_hour_list(List<OutAirportFlowHourListBeanX> out_airport_flow_hour_list) {
                    this.out_airport_flow_hour_list = out_airport_flow_hour_list;
                }

                public List<InAirportFlowHourListBeanX> getIn_airport_flow_hour_list() {
                    return in_airport_flow_hour_list;
                }

                public void setIn_airport_flow_hour_list(List<InAirportFlowHourListBeanX> in_airport_flow_hour_list) {
                    this.in_airport_flow_hour_list = in_airport_flow_hour_list;
                }

                /**
                 * A pair of Strings; value is kept as text, so any numeric reading of it is up to
                 * the caller, and OutFlowDetailBeanX below has the same shape as a separate type.
                 */
                public static class InFlowDetailBeanX {
                    private String title;
                    private String value;

                    public String getTitle() {
                        return title;
                    }

                    public void setTitle(String title) {
                        this.title = title;
                    }

                    public String getValue() {
                        return value;
                    }

                    public void setValue(String value) {
                        this.value = value;
                    }
                }

                /**
                 * Same two String fields as InFlowDetailBeanX, but as a distinct class an element
                 * can't be moved between in_flow_detail and out_flow_detail without copying its
                 * fields.
                 */
                public static class OutFlowDetailBeanX {
                    private String title;
                    private String value;

                    public String getTitle() {
                        return title;
                    }

                    public void setTitle(String title) {
                        this.title = title;
                    }

                    public String getValue() {
                        return value;
                    }

                    public void setValue(String value) {
                        this.value = value;
                    }
                }

                /**
                 * Counts are primitive ints that start at 0; summing take_off_count over a long
                 * list in int arithmetic wraps past Integer.MAX_VALUE, so totals are better
                 * accumulated in a long.
                 */
                public static class OutAirportFlowHourListBeanX {
                    private String time;
                    private int take_off_count;
                    private int delay_count;
                    /**
                     * A primitive boolean that starts false, so an entry never given a flag reads
                     * the same as one explicitly set to false.
                     */
                    private boolean time_flag;

                    public String getTime() {
                        return time;
                    }

                    public void setTime(String time) {
                        this.time = time;
                    }

                    public int getTake_off_count() {
                        return take_off_count;
                    }

                    public void setTake_off_count(int take_off_count) {
                        this.take_off_count = take_off_count;
                    }

                    public int getDelay_count() {
                        return delay_count;
                    }

                    public void setDelay_count(int delay_count) {
                        this.delay_count = delay_count;
                    }

                    /**
                     * Boolean accessors use the is prefix, so JavaBeans introspection still
                     * derives the property name time_flag from this getter and setTime_flag.
                     */
                    public boolean isTime_flag() {
                        return time_flag;
                    }

                    public void setTime_flag(boolean time_flag) {
                        this.time_flag = time_flag;
                    }
                }

                /**
                 * Field-for-field the same as OutAirportFlowHourListBeanX, but the two are
                 * separate classes, so the in and out hourly lists can't be swapped or share
                 * elements.
                 */
                public static class InAirportFlowHourListBeanX {
                    private String time;
                    private int take_off_count;
                    private int delay_count;
                    private boolean time_flag;

                    public String getTime() {
                        return time;
                    }

                    public void setTime(String time) {
                        this.time = time;
                    }

                    public int getTake_off_count() {
                        return take_off_count;
                    }

                    public void setTake_off_count(int take_off_count) {
                        this.take_off_count = take_off_count;
                    }

                    public int getDelay_count() {
                        return delay_count;
                    }

                    public void setDelay_count(int delay_count) {
                        this.delay_count = delay_count;
                    }

                    public boolean isTime_flag() {
                        return time_flag;
                    }

                    public void setTime_flag(boolean time_flag) {
                        this.time_flag = time_flag;
                    }
                }
            }

            /**
             * Holds status and h_count as Strings and hl_count as int; the two counts have close
             * names but different types, and no code here relates one to the other.
             */
            public static class HumanFlowBeanX {
                private String status;
                private String h_count;
                /**
                 * A primitive int that defaults to 0, unlike the String h_count above, which
                 * defaults to null; a reader must handle those two "unset" forms differently.
                 */
                private int hl_count;
                private List<HourListBeanXXX> hour_list;

                public String getStatus() {
                    return status;
                }

                public void setStatus(String status) {
                    this.status = status;
                }

                public String getH_count() {
                    return h_count;
                }

                public void setH_count(String h_count) {
                    this.h_count = h_count;
                }

                public int getHl_count() {
                    return hl_count;
                }

                public void setHl_count(int hl_count) {
                    this.hl_count = hl_count;
                }

                public List<HourListBeanXXX> getHour_list() {
                    return hour_list;
                }

                public void setHour_list(List<HourListBeanXXX> hour_list) {
                    this.hour_list = hour_list;
                }

                /**
                 * The weather fields are Object here while the counts are primitive ints, the
                 * reverse of HourListBeanXX, so code reading both hour-list kinds can't share one
                 * handler.
                 */
                public static class HourListBeanXXX {
                    private String time;
                    private Object weather_icon;
                    private Object weather;
                    private Object temperature;
                    /**
                     * No range check is applied, so any int, including negatives or values above
                     * 100, is stored and returned unchanged.
                     */
                    private int percent;
                    private int human_count;
                    /**
                     * An int here where the flow hour lists use boolean; a caller treating it as a
                     * flag must choose its own rule, e.g. nonzero means set.
                     */
                    private int time_flag;

                    public String getTime() {
                        return time;
                    }

                    public void setTime(String time) {
                        this.time = time;
                    }

                    public Object getWeather_icon() {
                        return weather_icon;
                    }

                    public void setWeather_icon(Object weather_icon) {
                        this.weather_icon = weather_icon;
                    }

                    public Object getWeather() {
                        return weather;
                    }

                    public void setWeather(Object weather) {
                        this.weather = weather;
                    }

                    public Object getTemperature() {
                        return temperature;
                    }

                    public void setTemperature(Object temperature) {
                        this.temperature = temperature;
                    }

                    public int getPercent() {
                        return percent;
                    }

                    public void setPercent(int percent) {
                        this.percent = percent;
                    }

                    public int getHuman_count() {
                        return human_count;
                    }

                    public void setHuman_count(int human_count) {
                        this.human_count = human_count;
                    }

                    public int getTime_flag() {
                        return time_flag;
                    }

                    public void setTime_flag(int time_flag) {
                        this.time_flag = time_flag;
                    }
                }
            }
        }

        /**
         * Mirrors ApInfoBean member by member, but every child type comes from its own nested
         * classes (TInfoBeanX, EmergencyBean and so on); editing one layout does not change the
         * other, so both must be changed together to stay alike.
         */
        public static class DpInfoBean {
            private TInfoBeanX t_info;
            private EmergencyBean emergency;
            private WeatherBean weather;
            private FlowBean flow;
            private HumanFlowBean human_flow;

            public TInfoBeanX getT_info() {
                return t_info;
            }

            public void setT_info(TInfoBeanX t_info) {
                this.t_info = t_info;
            }

            public EmergencyBean getEmergency() {
                return emergency;
            }

            public void setEmergency(EmergencyBean emergency) {
                this.emergency = emergency;
            }

            public WeatherBean getWeather() {
                return weather;
            }

            public void setWeather(WeatherBean weather) {
                this.weather = weather;
            }

            public FlowBean getFlow() {
                return flow;
            }

            public void setFlow(FlowBean flow) {
                this.flow = flow;
            }

            public HumanFlowBean getHuman_flow() {
                return human_flow;
            }

            public void setHuman_flow(HumanFlowBean human_flow) {
                this.human_flow = human_flow;
            }

            /**
             * Same fields and types as TInfoBeanXX under ApInfoBean: int id defaulting to 0, two
             * Object titles and a String link_text.
             */
            public static class TInfoBeanX {
                private int id;
                private String title;
                private Object s_title;
                private Object full_title;
                private String link_text;

                public int getId() {
                    return id;
                }

                public void setId(int id) {
                    this.id = id;
                }

                public String getTitle() {
                    return title;
                }

                public void setTitle(String title) {
                    this.title = title;
                }

                public Object getS_title() {
                    return s_title;
                }

                public void setS_title(Object s_title) {
                    this.s_title = s_title;
                }

                public Object getFull_title() {
                    return full_title;
                }

                public void setFull_title(Object full_title) {
                    this.full_title = full_title;
                }

                public String getLink_text() {
                    return link_text;
                }

                public void setLink_text(String link_text) {
                    this.link_text = link_text;
                }
            }

            /**
             * Same layout as EmergencyBeanX: String title and content plus an Object icon that
             * accepts any value.
             */
            public static class EmergencyBean {
                private String title;
                private String content;
                private Object icon;

                public Object getIcon() {
                    return icon;
                }

                public void setIcon(Object icon) {
                    this.icon = icon;
                }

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

            /**
             * Same layout as WeatherBeanX, with every reading held as a String and hourly entries
             * typed HourListBean.
             */
            public static class WeatherBean {
                private String weather_icon;
                private String weather;
                private String visib;
                private String temperature;
                private String wind_speed;
                private List<HourListBean> hour_list;

                public String getWeather_icon() {
                    return weather_icon;
                }

                public void setWeather_icon(String weather_icon) {
                    this.weather_icon = weather_icon;
                }

                public String getWeather() {
                    return weather;
                }

                public void setWeather(String weather) {
                    this.weather = weather;
                }

                public String getVisib() {
                    return visib;
                }

                public void setVisib(String visib) {
                    this.visib = visib;
                }

                public String getTemperature() {
                    return temperature;
                }

                public void setTemperature(String temperature) {
                    this.temperature = temperature;
                }

                public String getWind_speed() {
                    return wind_speed;
                }

                public void setWind_speed(String wind_speed) {
                    this.wind_speed = wind_speed;
                }

                public List<HourListBean> getHour_list() {
                    return hour_list;
                }

                public void setHour_list(List<HourListBean> hour_list) {
                    this.hour_list = hour_list;
                }

                /**
                 * Matches HourListBeanXX: Strings for time and weather, Object for percent,
                 * human_count and time_flag.
                 */
                public static class HourListBean {
                    private String time;
                    private String weather_icon;
                    private String weather;
                    private String temperature;
                    private Object percent;
                    private Object human_count;
                    private Object time_flag;

                    public String getTime() {
                        return time;
                    }

                    public void setTime(String time) {
                        this.time = time;
                    }

                    public String getWeather_icon() {
                        return weather_icon;
                    }

                    public void setWeather_icon(String weather_icon) {
                        this.weather_icon = weather_icon;
                    }

                    public String getWeather() {
                        return weather;
                    }

                    public void setWeather(String weather) {
                        this.weather = weather;
                    }

                    public String getTemperature() {
                        return temperature;
                    }

                    public void setTemperature(String temperature) {
                        this.temperature = temperature;
                    }

                    public Object getPercent() {
                        return percent;
                    }

                    public void setPercent(Object percent) {
                        this.percent = percent;
                    }

                    public Object getHuman_count() {
                        return human_count;
                    }

                    public void setHuman_count(Object human_count) {
                        this.human_count = human_count;
                    }

                    public Object getTime_flag() {
                        return time_flag;
                    }

                    public void setTime_flag(Object time_flag) {
                        this.time_flag = time_flag;
                    }
                }
            }

            /**
             * Same four-list layout as FlowBeanX, with its own detail and hour-list element types
             * that are not interchangeable with the ApInfoBean ones.
             */
            public static class FlowBean {
                private List<InFlowDetailBean> in_flow_detail;
                private List<OutFlowDetailBean> out_flow_detail;
                private List<OutAirportFlowHourListBean> out_airport_flow_hour_list;
                private List<InAirportFlowHourListBean> in_airport_flow_hour_list;

                public List<InFlowDetailBean> getIn_flow_detail() {
                    return in_flow_detail;
                }

                public void setIn_flow_detail(List<InFlowDetailBean> in_flow_detail) {
                    this.in_flow_detail = in_flow_detail;
                }

                public List<OutFlowDetailBean> getOut_flow_detail() {
                    return out_flow_detail;
                }

                public void setOut_flow_detail(List<OutFlowDetailBean> out_flow_detail) {
                    this.out_flow_detail = out_flow_detail;
                }

                public List<OutAirportFlowHourListBean> getOut_airport_flow_hour_list() {
                    return out_airport_flow_hour_list;
                }

                public void setOut_airport_flow_hour_list(List<OutAirportFlowHourListBean> out_airport_flow_hour_list) {
                    this.out_airport_flow_hour_list = out_airport_flow_hour_list;
                }

                public List<InAirportFlowHourListBean> getIn_airport_flow_hour_list() {
                    return in_airport_flow_hour_list;
                }

                public void setIn_airport_flow_hour_list(List<InAirportFlowHourListBean> in_airport_flow_hour_list) {
                    this.in_airport_flow_hour_list = in_airport_flow_hour_list;
                }

                public static class InFlowDetailBean {
                    private String title;
                    private String value;

                    public String getTitle() {
                        return title;
                    }

                    public void setTitle(String title) {
                        this.title = title;
                    }

                    public String getValue() {
                        return value;
                    }

                    public void setValue(String value) {
                        this.value = value;
                    }
                }

                public static class OutFlowDetailBean {
                    private String title;
                    private String value;

                    public String getTitle() {
                        return title;
                    }

                    public void setTitle(String title) {
                        this.title = title;
                    }

                    public String getValue() {
                        return value;
                    }

                    public void setValue(String value) {
                        this.value = value;
                    }
                }

                /**
                 * The counts default to 0 and time_flag to false, and nothing is checked on set,
                 * so a negative count is stored as given.
                 */
                public static class OutAirportFlowHourListBean {
                    private String time;
                    private int take_off_count;
                    private int delay_count;
                    private boolean time_flag;

                    public String getTime() {
                        return time;
                    }

                    public void setTime(String time) {
                        this.time = time;
                    }

                    public int getTake_off_count() {
                        return take_off_count;
                    }

                    public void setTake_off_count(int take_off_count) {
                        this.take_off_count = take_off_count;
                    }

                    public int getDelay_count() {
                        return delay_count;
                    }

                    public void setDelay_count(int delay_count) {
                        this.delay_count = delay_count;
                    }

                    public boolean isTime_flag() {
                        return time_flag;
                    }

                    public void setTime_flag(boolean time_flag) {
                        this.time_flag = time_flag;
                    }
                }

                public static class InAirportFlowHourListBean {
                    private String time;
                    private int take_off_count;
                    private int delay_count;
                    private boolean time_flag;

                    public String getTime() {
                        return time;
                    }

                    public void setTime(String time) {
                        this.time = time;
                    }

                    public int getTake_off_count() {
                        return take_off_count;
                    }

                    public void setTake_off_count(int take_off_count) {
                        this.take_off_count = take_off_count;
                    }

                    public int getDelay_count() {
                        return delay_count;
                    }

                    public void setDelay_count(int delay_count) {
                        this.delay_count = delay_count;
                    }

                    public boolean isTime_flag() {
                        return time_flag;
                    }

                    public void setTime_flag(boolean time_flag) {
                        this.time_flag = time_flag;
                    }
                }
            }

            /**
             * Same layout as HumanFlowBeanX: String status and h_count, int hl_count, and a list
             * of HourListBeanX entries.
             */
            public static class HumanFlowBean {
                private String status;
                private String h_count;
                private int hl_count;
                private List<HourListBeanX> hour_list;

                public String getStatus() {
                    return status;
                }

                public void setStatus(String status) {
                    this.status = status;
                }

                public String getH_count() {
                    return h_count;
                }

                public void setH_count(String h_count) {
                    this.h_count = h_count;
                }

                public int getHl_count() {
                    return hl_count;
                }

                public void setHl_count(int hl_count) {
                    this.hl_count = hl_count;
                }

                public List<HourListBeanX> getHour_list() {
                    return hour_list;
                }

                public void setHour_list(List<HourListBeanX> hour_list) {
                    this.hour_list = hour_list;
                }

                /**
                 * Matches HourListBeanXXX: Object weather fields and int percent, human_count and
                 * time_flag, all ints starting at 0.
                 */
                public static class HourListBeanX {
                    private String time;
                    private Object weather_icon;
                    private Object weather;
                    private Object temperature;
                    private int percent;
                    private int human_count;
                    private int time_flag;

                    public String getTime() {
                        return time;
                    }

                    public void setTime(String time) {
                        this.time = time;
                    }

                    public Object getWeather_icon() {
                        return weather_icon;
                    }

                    public void setWeather_icon(Object weather_icon) {
                        this.weather_icon = weather_icon;
                    }

                    public Object getWeather() {
                        return weather;
                    }

                    public void setWeather(Object weather) {
                        this.weather = weather;
                    }

                    public Object getTemperature() {
                        return temperature;
                    }

                    public void setTemperature(Object temperature) {
                        this.temperature = temperature;
                    }

                    public int getPercent() {
                        return percent;
                    }

                    public void setPercent(int percent) {
                        this.percent = percent;
                    }

                    public int getHuman_count() {
                        return human_count;
                    }

                    public void setHuman_count(int human_count) {
                        this.human_count = human_count;
                    }

                    public int getTime_flag() {
                        return time_flag;
                    }

                    public void setTime_flag(int time_flag) {
                        this.time_flag = time_flag;
                    }
                }
            }
        }

        /**
         * Holds three fields; flt_queue is declared after the accessors of the other two, and
         * field position inside a class has no effect on behavior.
         */
        public static class FltInfoBean {
            private TInfoBean t_info;
            /**
             * The my_flt field is a MyFltBeanX that itself holds a field also named my_flt of type
             * MyFltBean, so reaching the flight details takes getMy_flt().getMy_flt().getF_info(),
             * with a null check at each of the three steps.
             */
            private MyFltBeanX my_flt;

            public TInfoBean getT_info() {
                return t_info;
            }

            public void setT_info(TInfoBean t_info) {
                this.t_info = t_info;
            }

            public MyFltBeanX getMy_flt() {
                return my_flt;
            }

            public void setMy_flt(MyFltBeanX my_flt) {
                this.my_flt = my_flt;
            }

            /**
             * Typed Object, so any value fits, including a List; code reading it must check its
             * runtime type before use.
             */
            private Object flt_queue;

            public Object getFlt_queue() {
                return flt_queue;
            }

            public void setFlt_queue(Object flt_queue) {
                this.flt_queue = flt_queue;
            }

            /**
             * Same fields as TInfoBeanX and TInfoBeanXX except link_text, which is Object here
             * rather than String.
             */
            public static class TInfoBean {
                private int id;
                private String title;
                private Object s_title;
                private Object full_title;
                /**
                 * As an Object, link_text can be returned as a non-String; calling toString() on
                 * it works for any non-null value, while a cast to String can throw
                 * ClassCastException.
                 */
                private Object link_text;

                public int getId() {
                    return id;
                }

                public void setId(int id) {
                    this.id = id;
                }

                public String getTitle() {
                    return title;
                }

                public void setTitle(String title) {
                    this.title = title;
                }

                public Object getS_title() {
                    return s_title;
                }

                public void setS_title(Object s_title) {
                    this.s_title = s_title;
                }

                public Object getFull_title() {
                    return full_title;
                }

                public void setFull_title(Object full_title) {
                    this.full_title = full_title;
                }

                public Object getLink_text() {
                    return link_text;
                }

                public void setLink_text(Object link_text) {
                    this.link_text = link_text;
                }
            }

            /**
             * The my_percent field is a String while pre_percent is an Object, so two values with
             * parallel names need different handling when read.
             */
            public static class MyFltBeanX {
                private MyFltBean my_flt;
                private String my_percent;
                /**
                 * The pre_percent, p_flight and pre_flt fields are all Object, so any value type
                 * is accepted; each read needs an instanceof check before a cast.
                 */
                private Object pre_percent;
                private Object p_flight;
                private Object pre_flt;

                public Object getP_flight() {
                    return p_flight;
                }

                public void setP_flight(Object p_flight) {
                    this.p_flight = p_flight;
                }

                public Object getPre_percent() {
                    return pre_percent;
                }

                public void setPre_percent(Object pre_percent) {
                    this.pre_percent = pre_percent;
                }

                public String getMy_percent() {
                    return my_percent;
                }

                public void setMy_percent(String my_percent) {
                    this.my_percent = my_percent;
                }

                public Object getPre_flt() {
                    return pre_flt;
                }

                public void setPre_flt(Object pre_flt) {
                    this.pre_flt = pre_flt;
                }

                public MyFltBean getMy_flt() {
                    return my_flt;
                }

                public void setMy_flt(MyFltBean my_flt) {
                    this.my_flt = my_flt;
                }

                /**
                 * Three Strings (tag, dc_name, ac_name) plus one nested FInfoBean; f_info starts
                 * null until set.
                 */
                public static class MyFltBean {
                    private String tag;
                    private String dc_name;
                    private String ac_name;
                    private FInfoBean f_info;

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

                    public String getTag() {
                        return tag;
                    }

                    public void setTag(String tag) {
                        this.tag = tag;
                    }

                    public FInfoBean getF_info() {
                        return f_info;
                    }

                    public void setF_info(FInfoBean f_info) {
                        this.f_info = f_info;
                    }

                    /**
                     * All six fields are Strings, so times are not parsed or checked;
                     * String.compareTo works character by character, e.g. "9:05" sorts after
                     * "10:00" because '9' is greater than '1', so ordering needs parsing first.
                     */
                    public static class FInfoBean {
                        private String fno;
                        private String status;
                        private String d_text;
                        private String d_time;
                        private String a_text;
                        private String a_time;

                        public String getFno() {
                            return fno;
                        }

                        public void setFno(String fno) {
                            this.fno = fno;
                        }

                        public String getStatus() {
                            return status;
                        }

                        public void setStatus(String status) {
                            this.status = status;
                        }

                        public String getD_text() {
                            return d_text;
                        }

                        public void setD_text(String d_text) {
                            this.d_text = d_text;
                        }

                        public String getD_time() {
                            return d_time;
                        }

                        public void setD_time(String d_time) {
                            this.d_time = d_time;
                        }

                        public String getA_text() {
                            return a_text;
                        }

                        public void setA_text(String a_text) {
                            this.a_text = a_text;
                        }

                        public String getA_time() {
                            return a_time;
                        }

                        public void setA_time(String a_time) {
                            this.a_time = a_time;
                        }
                    }
                }
            }
        }

        /**
         * The dn_info field has a fixed type, while hd_infos is Object and can hold anything,
         * including a List; reading its contents needs an instanceof check first.
         */
        public static class RtdInfoBean {
            private DnInfoBean dn_info;
            private Object hd_infos;

            public DnInfoBean getDn_info() {
                return dn_info;
            }

            public void setDn_info(DnInfoBean dn_info) {
                this.dn_info = dn_info;
            }

            public Object getHd_infos() {
                return hd_infos;
            }

            public void setHd_infos(Object hd_infos) {
                this.hd_infos = hd_infos;
            }

            /**
             * Two Strings, title and notice, both null until set; neither is checked or trimmed.
             */
            public static class DnInfoBean {
                private String title;
                private String notice;

                public String getTitle() {
                    return title;
                }

                public void setTitle(String title) {
                    this.title = title;
                }

                public String getNotice() {
                    return notice;
                }

                public void setNotice(String notice) {
                    this.notice = notice;
                }
            }
        }

        /**
         * One row of title_list: String icon and title, plus a boolean flag.
         */
        public static class TitleListBean {
            private String icon;
            private String title;
            /**
             * A primitive boolean starting false and read through isFlag, so an element built
             * without setFlag(true) reads the same as one explicitly cleared.
             */
            private boolean flag;

            public String getIcon() {
                return icon;
            }

            public void setIcon(String icon) {
                this.icon = icon;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public boolean isFlag() {
                return flag;
            }

            public void setFlag(boolean flag) {
                this.flag = flag;
            }
        }
    }
}
