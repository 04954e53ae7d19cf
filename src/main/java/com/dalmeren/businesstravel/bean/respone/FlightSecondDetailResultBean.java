/*
 * Holds a nested tree of plain value objects: a root holding one child, which holds five lists
 * whose elements group further holders of strings, ints, booleans, untyped Object values and more
 * lists. No method computes anything; each getter returns one stored field and each setter
 * replaces one, so callers build or read the tree top-down and must check every level for null.
 * Every nested class is static and implements java.io.Serializable, so the whole tree can pass
 * through Java serialization; only the root also implements Android's Parcelable. The element
 * types of the ap_info and dp_info lists match member for member under different class names.
 */
package com.dalmeren.businesstravel.bean.respone;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.List;

/**
 * Root of the tree, with one field. Because no nested class declares a serialVersionUID, the JVM
 * derives one from each class's shape. Adding, removing, renaming or retyping any member changes
 * that value, and streams written before the change then fail to read back with
 * InvalidClassException.
 */
public class FlightSecondDetailResultBean implements Serializable,Parcelable {
    /**
     * The only route into the tree. It stays null until setDad_info runs, so any caller that walks
     * downward must test it first, or the next getter call throws NullPointerException.
     */
    private DadInfoBean dad_info;

    /**
     * Returns the stored reference itself, so edits made through it change this root's subtree
     * directly.
     */
    public DadInfoBean getDad_info() {
        return dad_info;
    }

    /**
     * Keeps the passed reference without copying. Later changes to the argument's lists therefore
     * show through this root, and passing null clears the subtree.
     */
    public void setDad_info(DadInfoBean dad_info) {
        this.dad_info = dad_info;
    }

    // No fields are restored from the parcel.
    protected FlightSecondDetailResultBean(Parcel in) {
    }

    /**
     * Android finds this public static field named CREATOR by reflection when it rebuilds the
     * object from a parcel. Renaming it or narrowing its visibility breaks unparcelling with a
     * runtime exception rather than a compile error.
     */
    public static final Creator<FlightSecondDetailResultBean> CREATOR = new Creator<FlightSecondDetailResultBean>() {
        // Called by the framework with the parcel positioned at this object's data; it hands that
        // parcel straight to the protected constructor.
        @Override
        public FlightSecondDetailResultBean createFromParcel(Parcel in) {
            // Yields a fresh root on every call, so two reads of the same parcel never share an
            // instance.
            return new FlightSecondDetailResultBean(in);
        }

        // Used by the framework when it reads an array of this type from a parcel.
        @Override
        public FlightSecondDetailResultBean[] newArray(int size) {
            // The array comes back filled with size nulls; the framework fills the slots
            // afterwards. A size of zero gives an empty array, and a negative size throws
            // NegativeArraySizeException.
            return new FlightSecondDetailResultBean[size];
        }
    };

    /**
     * Part of the Parcelable contract.
     */
    @Override
    public int describeContents() {
        // Zero means the CONTENTS_FILE_DESCRIPTOR bit is unset, so the flattened form is reported
        // as holding no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {

    }

    /**
     * Groups five lists, each independently null until its setter runs. A list serializes only if
     * its runtime implementation and every element are Serializable; all element classes here are.
     */
    public static class DadInfoBean implements Serializable {
        /**
         * Each element carries an icon string, a title string and a boolean flag; see
         * TitleListBean.
         */
        private List<TitleListBean> title_list;
        /**
         * Each element pairs a list of HdInfosBean with one DnInfoBean.
         */
        private List<RtdInfoBean> rtd_info;
        /**
         * Each element bundles one TInfoBean, one MyFltBeanX and one FltQueueBeanX.
         */
        private List<FltInfoBean> flt_info;
        /**
         * Uses DpInfoBean elements, whose members share names with ApInfoBean but use unsuffixed
         * nested types. A value from one list therefore can't be assigned to the other without
         * copying it field by field.
         */
        private List<DpInfoBean> dp_info;
        /**
         * Uses ApInfoBean elements, whose nested types all carry an X suffix (TInfoBeanXX,
         * HourListBeanXXX and the rest).
         */
        private List<ApInfoBean> ap_info;

        /**
         * Every list getter in this class returns the live list, not a copy. Adding or removing
         * through the result changes this bean, and the result is null when nothing was set.
         */
        public List<TitleListBean> getTitle_list() {
            return title_list;
        }

        /**
         * Stores the caller's list as is. Passing an empty list and passing null are kept
         * distinct, so readers must handle both.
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
         * Holds five single-object members, each null until set. It has the same member names and
         * layout as DpInfoBean, but every nested type is a separate class with an X suffix.
         */
        public static class ApInfoBean implements Serializable {
            /**
             * TInfoBeanXX keeps s_title and full_title as Object and link_text as String.
             */
            private TInfoBeanXX t_info;
            private EmergencyBeanX emergency;
            private WeatherBeanX weather;
            private FlowBeanX flow;
            /**
             * See HumanFlowBeanX; its hour entries use the HourListBeanXXX type.
             */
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
             * Keeps h_count as a String but hl_count as an int. The two can't be compared
             * directly: the string must be parsed first, and an unparseable or null h_count has to
             * be handled separately.
             */
            public static class HumanFlowBeanX implements Serializable {
                private String h_count;
                /**
                 * An int field defaults to 0, so a bean whose hl_count was never set reads the
                 * same as one set to 0.
                 */
                private int hl_count;
                /**
                 * Kept as free text; no values are checked here.
                 */
                private String status;
                /**
                 * Null until set. An empty list and a missing one are different states a reader
                 * may need to tell apart.
                 */
                private List<HourListBeanXXX> hour_list;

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

                public String getStatus() {
                    return status;
                }

                public void setStatus(String status) {
                    this.status = status;
                }

                public List<HourListBeanXXX> getHour_list() {
                    return hour_list;
                }

                public void setHour_list(List<HourListBeanXXX> hour_list) {
                    this.hour_list = hour_list;
                }

                /**
                 * Mixes typed and untyped members: human_count, percent and time_flag are ints,
                 * while temperature, weather and weather_icon are Object. The matching fields in
                 * HourListBeanXX reverse this, with String and Object in those places.
                 */
                public static class HourListBeanXXX implements Serializable {
                    /**
                     * Defaults to 0 when unset, like percent and time_flag below.
                     */
                    private int human_count;
                    /**
                     * An int, so any fractional value must be dropped before it is stored, for
                     * example 37.9 becomes 37 when cast.
                     */
                    private int percent;
                    /**
                     * Typed Object, so any value can be stored. Serializing the bean succeeds only
                     * if the stored value is itself Serializable: a String or Integer works, while
                     * an arbitrary non-serializable object throws NotSerializableException.
                     */
                    private Object temperature;
                    private String time;
                    /**
                     * An int here. The flow hour classes hold time_flag as a boolean and the
                     * weather hour classes hold it as an Object, so code that reads time_flag from
                     * more than one class needs separate handling for each type.
                     */
                    private int time_flag;
                    private Object weather;
                    private Object weather_icon;

                    public String getTime() {
                        return time;
                    }

                    public void setTime(String time) {
                        this.time = time;
                    }

                    /**
                     * Returns Object. A caller must test with instanceof before casting, since
                     * nothing here restricts what was stored.
                     */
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

                    /**
                     * Returns the raw stored int with no range check, so values below 0 or above
                     * 100 pass through unchanged.
                     */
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

            /**
             * Holds four independent lists. The two detail lists carry title and value string
             * pairs; the two hour lists carry per-time counts and a boolean flag.
             */
            public static class FlowBeanX implements Serializable {
                /**
                 * InFlowDetailBeanX and OutFlowDetailBeanX have identical members but are distinct
                 * types, so one list's elements can't be added to the other.
                 */
                private List<InFlowDetailBeanX> in_flow_detail;
                private List<OutFlowDetailBeanX> out_flow_detail;
                /**
                 * Each entry holds delay_count, take_off_count, a time string and a boolean
                 * time_flag.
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
                 * Keeps value as a String, so numeric content must be parsed by the reader. For
                 * example, "12" parses to 12, while a null or a non-numeric value throws
                 * NumberFormatException from Integer.parseInt.
                 */
                public static class InFlowDetailBeanX implements Serializable {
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
                 * Same two String members as InFlowDetailBeanX, kept as a separate type.
                 */
                public static class OutFlowDetailBeanX implements Serializable {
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
                 * Both counts are ints that default to 0 when unset. A missing count therefore
                 * reads as zero rather than as absent.
                 */
                public static class OutAirportFlowHourListBeanX implements Serializable {
                    private int delay_count;
                    private int take_off_count;
                    /**
                     * Held as text, so ordering entries by time with String.compareTo is lexical.
                     * "9:00" sorts after "10:00" because '9' is greater than '1'.
                     */
                    private String time;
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
                     * The boolean getter uses the JavaBeans "is" prefix, so bean-introspection
                     * tools see a property named time_flag.
                     */
                    public boolean isTime_flag() {
                        return time_flag;
                    }

                    public void setTime_flag(boolean time_flag) {
                        this.time_flag = time_flag;
                    }
                }

                /**
                 * Same members and types as OutAirportFlowHourListBeanX, under a separate class
                 * name.
                 */
                public static class InAirportFlowHourListBeanX implements Serializable {
                    private int delay_count;
                    private int take_off_count;
                    private String time;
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
             * Every scalar member, including visib, temperature and wind_speed, is a String. Any
             * numeric use means parsing, and the text may carry units or be null.
             */
            public static class WeatherBeanX implements Serializable {
                private String weather_icon;
                private String weather;
                private String visib;
                private String temperature;
                private String wind_speed;
                /**
                 * Elements are HourListBeanXX. That is a different type from the HourListBeanXXX
                 * entries under human_flow, although both classes have members with the same
                 * names.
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
                 * Here time, weather_icon, weather and temperature are Strings, while percent,
                 * human_count and time_flag are Object. That is the opposite split from
                 * HourListBeanXXX, so the two kinds of hour entry can't share reading code without
                 * type checks.
                 */
                public static class HourListBeanXX implements Serializable {
                    private String time;
                    private String weather_icon;
                    private String weather;
                    private String temperature;
                    /**
                     * Typed Object, so an unset value is null rather than 0, unlike the int
                     * percent in HourListBeanXXX. Serialization needs the stored value to be
                     * Serializable.
                     */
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

                    /**
                     * Callers must check the runtime type before using the value as a number; a
                     * blind cast to Integer throws ClassCastException if another type was stored.
                     */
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
             * Holds an untyped icon next to title and content strings. Each starts as null, so a
             * bean with nothing set still exists but carries no text.
             */
            public static class EmergencyBeanX implements Serializable {
                /**
                 * Typed Object, so it must hold a Serializable value, or null, for the enclosing
                 * tree to serialize.
                 */
                private Object icon;
                private String title;
                private String content;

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
             * The id is an int that defaults to 0. s_title and full_title are Object and link_text
             * is a String, whereas TInfoBean types s_title as String and link_text as Object.
             */
            public static class TInfoBeanXX implements Serializable {
                private int id;
                private String title;
                private Object s_title;
                private Object full_title;
                private String link_text;

                /**
                 * Returns 0 for a bean whose id was never set, which can't be told apart from an
                 * id set to 0.
                 */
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
        }

        /**
         * Same member names and order as ApInfoBean, with unsuffixed nested types: TInfoBeanX,
         * EmergencyBean, WeatherBean, FlowBean and HumanFlowBean. A change to one of the two
         * shapes has to be repeated on the other for them to stay alike.
         */
        public static class DpInfoBean implements Serializable {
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
             * Matches HumanFlowBeanX: h_count is a String, hl_count is an int that defaults to 0,
             * status is a String, and hour_list holds HourListBeanX entries.
             */
            public static class HumanFlowBean implements Serializable {
                private String h_count;
                private int hl_count;
                private String status;
                private List<HourListBeanX> hour_list;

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

                public String getStatus() {
                    return status;
                }

                public void setStatus(String status) {
                    this.status = status;
                }

                public List<HourListBeanX> getHour_list() {
                    return hour_list;
                }

                public void setHour_list(List<HourListBeanX> hour_list) {
                    this.hour_list = hour_list;
                }

                /**
                 * Same members as HourListBeanXXX: int human_count, percent and time_flag, Object
                 * temperature, weather and weather_icon, and a String time.
                 */
                public static class HourListBeanX implements Serializable {
                    private int human_count;
                    private int percent;
                    /**
                     * Typed Object, so a Serializable value is needed for serialization to
                     * succeed; null serializes without trouble.
                     */
                    private Object temperature;
                    private String time;
                    private int time_flag;
                    private Object weather;
                    private Object weather_icon;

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

            /**
             * Mirrors FlowBeanX, with unsuffixed element types in each of its four lists.
             */
            public static class FlowBean implements Serializable {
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

                /**
                 * Title and value are both Strings, stored and returned unchanged.
                 */
                public static class InFlowDetailBean implements Serializable {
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
                 * Identical members to InFlowDetailBean but a separate type.
                 */
                public static class OutFlowDetailBean implements Serializable {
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
                 * Same fields as OutAirportFlowHourListBeanX: int delay_count and take_off_count
                 * that default to 0, a String time and a boolean time_flag that defaults to false.
                 */
                public static class OutAirportFlowHourListBean implements Serializable {
                    private int delay_count;
                    private int take_off_count;
                    private String time;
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

                /**
                 * Same fields as OutAirportFlowHourListBean under a separate name, so the in and
                 * out hour lists can't hold each other's entries.
                 */
                public static class InAirportFlowHourListBean implements Serializable {
                    private int delay_count;
                    private int take_off_count;
                    private String time;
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
             * Mirrors WeatherBeanX: five String members plus a list of HourListBean entries.
             */
            public static class WeatherBean implements Serializable {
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
                 * Mirrors HourListBeanXX: four Strings and three Object members.
                 */
                public static class HourListBean implements Serializable {
                    private String time;
                    private String weather_icon;
                    private String weather;
                    private String temperature;
                    /**
                     * Null when unset. If a value is present, a caller must check its runtime type
                     * before treating it as a number.
                     */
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
             * Same members as EmergencyBeanX: an Object icon plus title and content Strings.
             */
            public static class EmergencyBean implements Serializable {
                private Object icon;
                private String title;
                private String content;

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
             * Same members and types as TInfoBeanXX, with an int id, Object s_title and
             * full_title, and a String link_text.
             */
            public static class TInfoBeanX implements Serializable {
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
        }

        /**
         * Bundles three nested objects. Note that getFlt_queue here returns a FltQueueBeanX, not a
         * list; the list sits one level deeper.
         */
        public static class FltInfoBean implements Serializable {
            /**
             * TInfoBean is typed differently from TInfoBeanX and TInfoBeanXX: its s_title is a
             * String and its link_text is an Object.
             */
            private TInfoBean t_info;
            /**
             * Holds a MyFltBeanX, which itself has a member named my_flt. Reaching the inner
             * flight data therefore takes getMy_flt().getMy_flt().
             */
            private MyFltBeanX my_flt;
            private FltQueueBeanX flt_queue;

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

            public FltQueueBeanX getFlt_queue() {
                return flt_queue;
            }

            public void setFlt_queue(FltQueueBeanX flt_queue) {
                this.flt_queue = flt_queue;
            }

            /**
             * Holds the list of FltQueueBean entries under a field that is also named flt_queue.
             * Getting from a FltInfoBean to a queue entry takes
             * getFlt_queue().getFlt_queue().get(index), with a null check at each step.
             */
            public static class FltQueueBeanX implements Serializable {
                /**
                 * Both d_time and dtext are Object, while speed is a String. The two untyped
                 * fields must hold Serializable values, or null, for the tree to serialize.
                 */
                private Object d_time;
                private Object dtext;
                private String speed;
                /**
                 * Each entry holds five Strings and one boolean user_flight.
                 */
                private List<FltQueueBean> flt_queue;
                /**
                 * Each entry is a text and title pair of Strings.
                 */
                private List<TagInfoBean> tag_info;

                public String getSpeed() {
                    return speed;
                }

                public void setSpeed(String speed) {
                    this.speed = speed;
                }

                public Object getDtext() {
                    return dtext;
                }

                public void setDtext(Object dtext) {
                    this.dtext = dtext;
                }

                public Object getD_time() {
                    return d_time;
                }

                public void setD_time(Object d_time) {
                    this.d_time = d_time;
                }

                public List<FltQueueBean> getFlt_queue() {
                    return flt_queue;
                }

                public void setFlt_queue(List<FltQueueBean> flt_queue) {
                    this.flt_queue = flt_queue;
                }

                public List<TagInfoBean> getTag_info() {
                    return tag_info;
                }

                public void setTag_info(List<TagInfoBean> tag_info) {
                    this.tag_info = tag_info;
                }

                public static class TagInfoBean implements Serializable {
                    private String text;
                    private String title;

                    public String getText() {
                        return text;
                    }

                    public void setText(String text) {
                        this.text = text;
                    }

                    public String getTitle() {
                        return title;
                    }

                    public void setTitle(String title) {
                        this.title = title;
                    }
                }

                /**
                 * Every field is a String except user_flight. Because seq_no is text, sorting
                 * entries by it lexically puts "10" before "9"; a numeric order needs
                 * Integer.parseInt first.
                 */
                public static class FltQueueBean implements Serializable {
                    private String ac_name;
                    private String ed_time;
                    private String flight_no;
                    private String flight_status;
                    private String seq_no;
                    /**
                     * Defaults to false, so an entry whose flag was never set reads the same as
                     * one explicitly marked false.
                     */
                    private boolean user_flight;

                    public String getAc_name() {
                        return ac_name;
                    }

                    public void setAc_name(String ac_name) {
                        this.ac_name = ac_name;
                    }

                    public String getEd_time() {
                        return ed_time;
                    }

                    public void setEd_time(String ed_time) {
                        this.ed_time = ed_time;
                    }

                    public String getFlight_no() {
                        return flight_no;
                    }

                    public void setFlight_no(String flight_no) {
                        this.flight_no = flight_no;
                    }

                    public String getFlight_status() {
                        return flight_status;
                    }

                    public void setFlight_status(String flight_status) {
                        this.flight_status = flight_status;
                    }

                    public String getSeq_no() {
                        return seq_no;
                    }

                    public void setSeq_no(String seq_no) {
                        this.seq_no = seq_no;
                    }

                    /**
                     * The getter is named with the "is" prefix that JavaBeans uses for booleans.
                     */
                    public boolean isUser_flight() {
                        return user_flight;
                    }

                    public void setUser_flight(boolean user_flight) {
                        this.user_flight = user_flight;
                    }
                }
            }

            /**
             * Holds two nested objects, my_flt and pre_flt, two percentage Strings and a boolean
             * p_flight. The percentages are text, so arithmetic on them needs parsing, and a value
             * such as "45%" needs the sign stripped first.
             */
            public static class MyFltBeanX implements Serializable {
                private MyFltBean my_flt;
                private String my_percent;
                private PreFltBean pre_flt;
                private String pre_percent;
                /**
                 * Defaults to false when unset.
                 */
                private boolean p_flight;

                public boolean isP_flight() {
                    return p_flight;
                }

                public void setP_flight(boolean p_flight) {
                    this.p_flight = p_flight;
                }

                public String getPre_percent() {
                    return pre_percent;
                }

                public void setPre_percent(String pre_percent) {
                    this.pre_percent = pre_percent;
                }

                public String getMy_percent() {
                    return my_percent;
                }

                public void setMy_percent(String my_percent) {
                    this.my_percent = my_percent;
                }

                public PreFltBean getPre_flt() {
                    return pre_flt;
                }

                public void setPre_flt(PreFltBean pre_flt) {
                    this.pre_flt = pre_flt;
                }

                public MyFltBean getMy_flt() {
                    return my_flt;
                }

                public void setMy_flt(MyFltBean my_flt) {
                    this.my_flt = my_flt;
                }

                /**
                 * Has three Strings and an FInfoBeanX. The f_info member here and the one in
                 * PreFltBean use different classes with the same six String members.
                 */
                public static class MyFltBean implements Serializable {
                    private String dc_name;
                    private String ac_name;
                    private String tag;
                    private FInfoBeanX f_info;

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

                    public FInfoBeanX getF_info() {
                        return f_info;
                    }

                    public void setF_info(FInfoBeanX f_info) {
                        this.f_info = f_info;
                    }

                    /**
                     * All six members are Strings, including both times. Comparing or subtracting
                     * times requires parsing them first, and a null time must be handled before
                     * any parse.
                     */
                    public static class FInfoBeanX implements Serializable {
                        private String a_text;
                        private String a_time;
                        private String d_text;
                        private String d_time;
                        private String status;
                        private String fno;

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

                /**
                 * Holds a title, one FInfoBean and a list of QInfoBean entries. Each starts as
                 * null until set.
                 */
                public static class PreFltBean implements Serializable {
                    private String title;
                    private FInfoBean f_info;
                    /**
                     * Null until set. An empty list and a missing list are separate states.
                     */
                    private List<QInfoBean> q_info;

                    public String getTitle() {
                        return title;
                    }

                    public void setTitle(String title) {
                        this.title = title;
                    }

                    public FInfoBean getF_info() {
                        return f_info;
                    }

                    public void setF_info(FInfoBean f_info) {
                        this.f_info = f_info;
                    }

                    public List<QInfoBean> getQ_info() {
                        return q_info;
                    }

                    public void setQ_info(List<QInfoBean> q_info) {
                        this.q_info = q_info;
                    }

                    /**
                     * Two String fields, q and a, each stored and returned unchanged with no
                     * check.
                     */
                    public static class QInfoBean implements Serializable {
                        private String q;
                        private String a;

                        public String getQ() {
                            return q;
                        }

                        public void setQ(String q) {
                            this.q = q;
                        }

                        public String getA() {
                            return a;
                        }

                        public void setA(String a) {
                            this.a = a;
                        }
                    }

                    /**
                     * Same six String members as FInfoBeanX. Copying between the two requires
                     * setting each field one by one.
                     */
                    public static class FInfoBean implements Serializable {
                        private String a_text;
                        private String a_time;
                        private String d_text;
                        private String d_time;
                        private String status;
                        private String fno;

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

            /**
             * The id is an int that defaults to 0. Unlike TInfoBeanX and TInfoBeanXX, s_title is a
             * String and link_text is an Object here.
             */
            public static class TInfoBean implements Serializable {
                private int id;
                private String title;
                private String s_title;
                private Object full_title;
                /**
                 * Typed Object, so serialization needs a Serializable value or null. Readers
                 * should check the runtime type before casting.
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

                public String getS_title() {
                    return s_title;
                }

                public void setS_title(String s_title) {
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
        }

        /**
         * Pairs a list of HdInfosBean entries with one DnInfoBean. Both start as null and are set
         * independently.
         */
        public static class RtdInfoBean implements Serializable {
            private List<HdInfosBean> hd_infos;
            private DnInfoBean dn_info;

            public DnInfoBean getDn_info() {
                return dn_info;
            }

            public void setDn_info(DnInfoBean dn_info) {
                this.dn_info = dn_info;
            }

            public List<HdInfosBean> getHd_infos() {
                return hd_infos;
            }

            public void setHd_infos(List<HdInfosBean> hd_infos) {
                this.hd_infos = hd_infos;
            }

            /**
             * Keeps htype as an int that defaults to 0, while time and utime stay Strings. Each
             * entry may also carry a nested FltpunctBean, or null.
             */
            public static class HdInfosBean implements Serializable {
                private String content;
                private FltpunctBean fltpunct;
                /**
                 * An unset htype reads as 0, the same as an explicit 0. Code that branches on it
                 * should keep this in mind.
                 */
                private int htype;
                private String time;
                private String title;
                private String utime;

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

                public String getTime() {
                    return time;
                }

                public void setTime(String time) {
                    this.time = time;
                }

                public int getHtype() {
                    return htype;
                }

                public void setHtype(int htype) {
                    this.htype = htype;
                }

                public String getUtime() {
                    return utime;
                }

                public void setUtime(String utime) {
                    this.utime = utime;
                }

                public FltpunctBean getFltpunct() {
                    return fltpunct;
                }

                public void setFltpunct(FltpunctBean fltpunct) {
                    this.fltpunct = fltpunct;
                }

                /**
                 * The four average fields are Strings, fltqueue, hisdelayinfo and subtitle are
                 * Object, and hisdelayinfos is a typed list. The field hisdelayinfo and the list
                 * hisdelayinfos differ by one letter, but they are separate members with different
                 * types.
                 */
                public static class FltpunctBean implements Serializable {
                    /**
                     * Kept as text, so arithmetic needs parsing first. For example,
                     * Double.parseDouble("12.5") gives 12.5, while null throws
                     * NullPointerException and "" throws NumberFormatException.
                     */
                    private String avgdelay;
                    private String avgdname;
                    private String avgpname;
                    private String avgpunct;
                    /**
                     * This and the two Object fields after it accept any value. The tree
                     * serializes only if each value stored here is Serializable or null.
                     */
                    private Object fltqueue;
                    private Object hisdelayinfo;
                    private Object subtitle;
                    private String title;
                    /**
                     * Each entry pairs an int delaymin with a String hisdate.
                     */
                    private List<HisdelayinfosBean> hisdelayinfos;

                    public String getAvgpunct() {
                        return avgpunct;
                    }

                    public void setAvgpunct(String avgpunct) {
                        this.avgpunct = avgpunct;
                    }

                    public String getAvgpname() {
                        return avgpname;
                    }

                    public void setAvgpname(String avgpname) {
                        this.avgpname = avgpname;
                    }

                    public String getAvgdelay() {
                        return avgdelay;
                    }

                    public void setAvgdelay(String avgdelay) {
                        this.avgdelay = avgdelay;
                    }

                    public String getAvgdname() {
                        return avgdname;
                    }

                    public void setAvgdname(String avgdname) {
                        this.avgdname = avgdname;
                    }

                    public String getTitle() {
                        return title;
                    }

                    public void setTitle(String title) {
                        this.title = title;
                    }

                    public Object getSubtitle() {
                        return subtitle;
                    }

                    public void setSubtitle(Object subtitle) {
                        this.subtitle = subtitle;
                    }

                    public Object getHisdelayinfo() {
                        return hisdelayinfo;
                    }

                    public void setHisdelayinfo(Object hisdelayinfo) {
                        this.hisdelayinfo = hisdelayinfo;
                    }

                    public Object getFltqueue() {
                        return fltqueue;
                    }

                    public void setFltqueue(Object fltqueue) {
                        this.fltqueue = fltqueue;
                    }

                    public List<HisdelayinfosBean> getHisdelayinfos() {
                        return hisdelayinfos;
                    }

                    public void setHisdelayinfos(List<HisdelayinfosBean> hisdelayinfos) {
                        this.hisdelayinfos = hisdelayinfos;
                    }

                    /**
                     * delaymin is an int that defaults to 0, so a missing delay reads as zero
                     * minutes. hisdate is kept as text.
                     */
                    public static class HisdelayinfosBean implements Serializable {
                        private int delaymin;
                        private String hisdate;

                        public String getHisdate() {
                            return hisdate;
                        }

                        public void setHisdate(String hisdate) {
                            this.hisdate = hisdate;
                        }

                        public int getDelaymin() {
                            return delaymin;
                        }

                        public void setDelaymin(int delaymin) {
                            this.delaymin = delaymin;
                        }
                    }
                }
            }

            /**
             * Two Strings, notice and title, each null until set.
             */
            public static class DnInfoBean implements Serializable {
                private String notice;
                private String title;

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
         * Holds a boolean flag that defaults to false, plus icon and title Strings. The icon is
         * kept as text with nothing checked.
         */
        public static class TitleListBean implements Serializable {
            private boolean flag;
            private String icon;
            private String title;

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

            /**
             * Returns false for an entry whose flag was never set.
             */
            public boolean isFlag() {
                return flag;
            }

            public void setFlag(boolean flag) {
                this.flag = flag;
            }
        }
    }

}
