/*
 * Builds a tree of plain holder classes. The root keeps a list of NewcardsBean, each of those
 * keeps a list of CardsBean, and each CardsBean points to three sub-objects (FltpunctBean,
 * MyfltBean and WeatherAndTimeInfoBean) that hold further lists and objects. No method computes,
 * validates or copies anything: each getter returns the stored reference and each setter
 * overwrites it, so reading any level means null-checking every link down the chain. Many fields
 * are typed Object and accept any value, which callers must test with instanceof before casting.
 * None of these classes implements Serializable, unlike FlightSearchResultBean in the same
 * package.
 */
package com.dalmeren.businesstravel.bean.respone;

import java.util.List;

public class FlightTimeWeatherResultBean {

    /**
     * Null until setNewcards runs. The root has no other field, so every traversal of the tree
     * starts from this list.
     */
    private List<NewcardsBean> newcards;

    public List<NewcardsBean> getNewcards() {
        return newcards;
    }

    /**
     * Stores the given list as it is, so later changes the caller makes to that list are visible
     * through getNewcards.
     */
    public void setNewcards(List<NewcardsBean> newcards) {
        this.newcards = newcards;
    }

    /**
     * Static nested, so it can be built without an enclosing FlightTimeWeatherResultBean instance.
     * It has the same id, prity and name trio as CardsBean, plus a list of those cards.
     */
    public static class NewcardsBean {

        /**
         * An int that defaults to 0, so a NewcardsBean that never had setId called reports id 0,
         * the same as one explicitly given 0.
         */
        private int id;

        /**
         * Stored and returned unchanged. Nothing in these classes sorts newcards or cards by this
         * value, so any ordering by it must be done by the caller.
         */
        private int prity;

        private String name;

        /**
         * Null until set. A null list and an empty list are different states, and a caller must
         * handle both before iterating.
         */
        private List<CardsBean> cards;


        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getPrity() {
            return prity;
        }

        public void setPrity(int prity) {
            this.prity = prity;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        /**
         * Returns the live list, so adding or removing cards through it changes this NewcardsBean.
         */
        public List<CardsBean> getCards() {
            return cards;
        }

        public void setCards(List<CardsBean> cards) {
            this.cards = cards;
        }

        /**
         * Each card holds all three sub-objects side by side. Nothing here requires any particular
         * one to be set, so fltpunct, myflt and weather_and_time_info may each be null
         * independently of the others.
         */
        public static class CardsBean {
            private int id;

            private int prity;

            private String name;

            private FltpunctBean fltpunct;

            private MyfltBean myflt;

            private WeatherAndTimeInfoBean weather_and_time_info;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public int getPrity() {
                return prity;
            }

            public void setPrity(int prity) {
                this.prity = prity;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            /**
             * Returns the stored reference, so changes a caller makes to the returned FltpunctBean
             * change this card's data as well.
             */
            public FltpunctBean getFltpunct() {
                return fltpunct;
            }

            public void setFltpunct(FltpunctBean fltpunct) {
                this.fltpunct = fltpunct;
            }

            public MyfltBean getMyflt() {
                return myflt;
            }

            /**
             * Replaces the reference only. Passing null detaches the branch, and the previously
             * held MyfltBean is left as it was.
             */
            public void setMyflt(MyfltBean myflt) {
                this.myflt = myflt;
            }

            public WeatherAndTimeInfoBean getWeather_and_time_info() {
                return weather_and_time_info;
            }

            /**
             * The field and its accessors keep the underscores, giving getWeather_and_time_info
             * and a JavaBeans property named weather_and_time_info.
             */
            public void setWeather_and_time_info(WeatherAndTimeInfoBean weather_and_time_info) {
                this.weather_and_time_info = weather_and_time_info;
            }

            /**
             * Groups two String values, two Object-typed values, a title and subtitle, one Object
             * field and two typed lists. The String fields are kept as text, so any numeric use of
             * them needs parsing that this class does not do.
             */
            public static class FltpunctBean {


                private String avgpunct;

                /**
                 * Typed Object, so it may hold a String, a number, a map or null alike. Cast it
                 * only after an instanceof check, because a wrong cast throws ClassCastException.
                 */
                private Object avgpname;

                private String avgdelay;

                private Object avgdname;

                private String title;

                private String subtitle;

                /**
                 * Distinct from hisdelayinfo below despite the one-letter difference: this one is
                 * Object and that one is a typed list. Each has its own getter and setter, so
                 * setting one never changes the other.
                 */
                private Object hisdelayinfos;

                private List<HisdelayinfoBean> hisdelayinfo;

                /**
                 * Null until set, and stored by reference, as is every list field in this file.
                 */
                private List<FltqueueBean> fltqueue;

                public String getAvgpunct() {
                    return avgpunct;
                }

                public void setAvgpunct(String avgpunct) {
                    this.avgpunct = avgpunct;
                }

                public Object getAvgpname() {
                    return avgpname;
                }

                public void setAvgpname(Object avgpname) {
                    this.avgpname = avgpname;
                }

                public String getAvgdelay() {
                    return avgdelay;
                }

                public void setAvgdelay(String avgdelay) {
                    this.avgdelay = avgdelay;
                }

                public Object getAvgdname() {
                    return avgdname;
                }

                public void setAvgdname(Object avgdname) {
                    this.avgdname = avgdname;
                }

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

                public Object getHisdelayinfos() {
                    return hisdelayinfos;
                }

                public void setHisdelayinfos(Object hisdelayinfos) {
                    this.hisdelayinfos = hisdelayinfos;
                }

                public List<HisdelayinfoBean> getHisdelayinfo() {
                    return hisdelayinfo;
                }

                public void setHisdelayinfo(List<HisdelayinfoBean> hisdelayinfo) {
                    this.hisdelayinfo = hisdelayinfo;
                }

                public List<FltqueueBean> getFltqueue() {
                    return fltqueue;
                }

                public void setFltqueue(List<FltqueueBean> fltqueue) {
                    this.fltqueue = fltqueue;
                }

                /**
                 * Pairs a date string with an int. The hisdate string is never parsed, so its
                 * format is whatever the setter was given.
                 */
                public static class HisdelayinfoBean {

                    private String hisdate;
                    /**
                     * Primitive int that reads 0 when unset. No range is enforced, so negative
                     * values are stored as given.
                     */
                    private int delaymin;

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

                /**
                 * One row of six strings and one boolean. Because seq_no is a String, comparing
                 * two values as Strings puts "10" before "9", so parse them first if numeric order
                 * is needed.
                 */
                public static class FltqueueBean {

                    private String seq_no;
                    private String flight_no;
                    private String ac_name;
                    /**
                     * The only boolean in the row and false by default, so a row whose flag was
                     * never set looks the same as one set to false. Its accessor is isUser_flight
                     * rather than a get method.
                     */
                    private boolean user_flight;
                    private String ed_time;
                    private String flight_status;
                    /**
                     * Kept as an unparsed String. Nothing here converts it into any other form.
                     */
                    private String status_color;

                    public String getSeq_no() {
                        return seq_no;
                    }

                    public void setSeq_no(String seq_no) {
                        this.seq_no = seq_no;
                    }

                    public String getFlight_no() {
                        return flight_no;
                    }

                    public void setFlight_no(String flight_no) {
                        this.flight_no = flight_no;
                    }

                    public String getAc_name() {
                        return ac_name;
                    }

                    public void setAc_name(String ac_name) {
                        this.ac_name = ac_name;
                    }

                    public boolean isUser_flight() {
                        return user_flight;
                    }

                    public void setUser_flight(boolean user_flight) {
                        this.user_flight = user_flight;
                    }

                    public String getEd_time() {
                        return ed_time;
                    }

                    public void setEd_time(String ed_time) {
                        this.ed_time = ed_time;
                    }

                    public String getFlight_status() {
                        return flight_status;
                    }

                    public void setFlight_status(String flight_status) {
                        this.flight_status = flight_status;
                    }

                    public String getStatus_color() {
                        return status_color;
                    }

                    public void setStatus_color(String status_color) {
                        this.status_color = status_color;
                    }
                }
            }

            /**
             * Four strings plus two nested objects, topic_info and fltcabininfo, each null until
             * set.
             */
            public static class MyfltBean {
                private String title;

                private String subtitle;

                private String logo;

                private String ctitle;

                private TopicInfoBean topic_info;

                /**
                 * The deepest branch. Reaching one entry takes card, then myflt, then
                 * fltcabininfo, then one of its lists, then an element, and any of those links may
                 * be null.
                 */
                private FltcabininfoBean fltcabininfo;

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

                public String getLogo() {
                    return logo;
                }

                public void setLogo(String logo) {
                    this.logo = logo;
                }

                public String getCtitle() {
                    return ctitle;
                }

                public void setCtitle(String ctitle) {
                    this.ctitle = ctitle;
                }

                public TopicInfoBean getTopic_info() {
                    return topic_info;
                }

                public void setTopic_info(TopicInfoBean topic_info) {
                    this.topic_info = topic_info;
                }

                public FltcabininfoBean getFltcabininfo() {
                    return fltcabininfo;
                }

                public void setFltcabininfo(FltcabininfoBean fltcabininfo) {
                    this.fltcabininfo = fltcabininfo;
                }

                /**
                 * Two strings only. topic_pic is a plain String, and nothing here loads, checks or
                 * transforms it.
                 */
                public static class TopicInfoBean {

                    private String topic_pic;

                    private String topic_tips;

                    public String getTopic_pic() {
                        return topic_pic;
                    }

                    public void setTopic_pic(String topic_pic) {
                        this.topic_pic = topic_pic;
                    }

                    public String getTopic_tips() {
                        return topic_tips;
                    }

                    public void setTopic_tips(String topic_tips) {
                        this.topic_tips = topic_tips;
                    }
                }

                public static class FltcabininfoBean {

                    private String jurl;

                    /**
                     * The classes behind newcontents and fltinfos share the same eight field
                     * names. They differ only in icon, which is a String in NewcontentsBean and an
                     * Object in FltinfosBean.
                     */
                    private List<NewcontentsBean> newcontents;

                    private List<FltinfosBean> fltinfos;

                    public String getJurl() {
                        return jurl;
                    }

                    public void setJurl(String jurl) {
                        this.jurl = jurl;
                    }

                    public List<NewcontentsBean> getNewcontents() {
                        return newcontents;
                    }

                    public void setNewcontents(List<NewcontentsBean> newcontents) {
                        this.newcontents = newcontents;
                    }

                    /**
                     * Returns the live list, so callers mutating it mutate this FltcabininfoBean.
                     */
                    public List<FltinfosBean> getFltinfos() {
                        return fltinfos;
                    }

                    public void setFltinfos(List<FltinfosBean> fltinfos) {
                        this.fltinfos = fltinfos;
                    }

                    /**
                     * Five of its eight fields are Object, and only icon, title and cnt are
                     * String, so code reading the Object ones must check with instanceof before
                     * casting.
                     */
                    public static class NewcontentsBean {


                        private Object airline_name;

                        private Object flt_no;

                        /**
                         * The name is kept as spelled, c_aairline_name, in the field and in both
                         * accessors. Renaming only one of the three breaks the getter and setter
                         * pairing or the field-named property.
                         */
                        private Object c_aairline_name;

                        private Object crr_fno;

                        private String icon;

                        private String title;

                        private String cnt;

                        private Object carrier;

                        public Object getAirline_name() {
                            return airline_name;
                        }

                        public void setAirline_name(Object airline_name) {
                            this.airline_name = airline_name;
                        }

                        public Object getFlt_no() {
                            return flt_no;
                        }

                        public void setFlt_no(Object flt_no) {
                            this.flt_no = flt_no;
                        }

                        public Object getC_aairline_name() {
                            return c_aairline_name;
                        }

                        public void setC_aairline_name(Object c_aairline_name) {
                            this.c_aairline_name = c_aairline_name;
                        }

                        public Object getCrr_fno() {
                            return crr_fno;
                        }

                        public void setCrr_fno(Object crr_fno) {
                            this.crr_fno = crr_fno;
                        }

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

                        public String getCnt() {
                            return cnt;
                        }

                        public void setCnt(String cnt) {
                            this.cnt = cnt;
                        }

                        public Object getCarrier() {
                            return carrier;
                        }

                        public void setCarrier(Object carrier) {
                            this.carrier = carrier;
                        }
                    }

                    /**
                     * Has the same eight field names as NewcontentsBean, but here icon is also
                     * Object, leaving only title and cnt as String. The two classes share no
                     * supertype, so one cannot be used as the other without copying fields across.
                     */
                    public static class FltinfosBean {


                        private Object airline_name;

                        private Object flt_no;

                        private Object c_aairline_name;

                        private Object crr_fno;

                        /**
                         * Object here, where NewcontentsBean uses String. Code that reads icon
                         * from both lists must handle the two types separately.
                         */
                        private Object icon;

                        private String title;

                        private String cnt;

                        private Object carrier;

                        public Object getAirline_name() {
                            return airline_name;
                        }

                        public void setAirline_name(Object airline_name) {
                            this.airline_name = airline_name;
                        }

                        public Object getFlt_no() {
                            return flt_no;
                        }

                        public void setFlt_no(Object flt_no) {
                            this.flt_no = flt_no;
                        }

                        public Object getC_aairline_name() {
                            return c_aairline_name;
                        }

                        public void setC_aairline_name(Object c_aairline_name) {
                            this.c_aairline_name = c_aairline_name;
                        }

                        public Object getCrr_fno() {
                            return crr_fno;
                        }

                        public void setCrr_fno(Object crr_fno) {
                            this.crr_fno = crr_fno;
                        }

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

                        public String getCnt() {
                            return cnt;
                        }

                        public void setCnt(String cnt) {
                            this.cnt = cnt;
                        }

                        public Object getCarrier() {
                            return carrier;
                        }

                        public void setCarrier(Object carrier) {
                            this.carrier = carrier;
                        }
                    }
                }
            }

            /**
             * Holds an Object-typed id, a title and a list of per-city entries.
             */
            public static class WeatherAndTimeInfoBean {
                /**
                 * Unlike the int id in NewcardsBean and CardsBean, this id is Object, so it may
                 * hold any type or stay null. Compare it with equals, since == on Objects compares
                 * references.
                 */
                private Object id;

                private String title;

                /**
                 * Null until set, and stored by reference like the other lists in this file.
                 */
                private List<CityWeatherTimeInfoBean> city_weather_time_info;

                public Object getId() {
                    return id;
                }

                public void setId(Object id) {
                    this.id = id;
                }

                public String getTitle() {
                    return title;
                }

                public void setTitle(String title) {
                    this.title = title;
                }

                public List<CityWeatherTimeInfoBean> getCity_weather_time_info() {
                    return city_weather_time_info;
                }

                public void setCity_weather_time_info(List<CityWeatherTimeInfoBean> city_weather_time_info) {
                    this.city_weather_time_info = city_weather_time_info;
                }

                /**
                 * Mixes String, Object, int and boolean fields. The int and boolean fields default
                 * to 0 and false, and the rest default to null.
                 */
                public static class CityWeatherTimeInfoBean {

                    private String city_name;

                    /**
                     * date and week_name are separate strings, and nothing here keeps the weekday
                     * consistent with the date.
                     */
                    private String date;

                    private String week_name;

                    /**
                     * Object-typed, unlike the String date beside it, so its runtime type must be
                     * checked before use.
                     */
                    private Object time;

                    private String weather_icon;

                    private String weather_name;

                    /**
                     * Held as text, not as a number, so arithmetic on it needs parsing that these
                     * classes do not provide.
                     */
                    private String temp;

                    /**
                     * An int that defaults to 0. No range is checked, so any int value is stored
                     * as given.
                     */
                    private int bg_type;

                    /**
                     * Read through isHighlight and false when never set.
                     */
                    private boolean highlight;

                    /**
                     * Object-typed and kept exactly as set. The class never inspects or converts
                     * it.
                     */
                    private Object weather_detail_info;

                    public String getCity_name() {
                        return city_name;
                    }

                    public void setCity_name(String city_name) {
                        this.city_name = city_name;
                    }

                    public String getDate() {
                        return date;
                    }

                    public void setDate(String date) {
                        this.date = date;
                    }

                    public String getWeek_name() {
                        return week_name;
                    }

                    public void setWeek_name(String week_name) {
                        this.week_name = week_name;
                    }

                    public Object getTime() {
                        return time;
                    }

                    public void setTime(Object time) {
                        this.time = time;
                    }

                    public String getWeather_icon() {
                        return weather_icon;
                    }

                    public void setWeather_icon(String weather_icon) {
                        this.weather_icon = weather_icon;
                    }

                    public String getWeather_name() {
                        return weather_name;
                    }

                    public void setWeather_name(String weather_name) {
                        this.weather_name = weather_name;
                    }

                    public String getTemp() {
                        return temp;
                    }

                    public void setTemp(String temp) {
                        this.temp = temp;
                    }

                    public int getBg_type() {
                        return bg_type;
                    }

                    public void setBg_type(int bg_type) {
                        this.bg_type = bg_type;
                    }

                    public boolean isHighlight() {
                        return highlight;
                    }

                    public void setHighlight(boolean highlight) {
                        this.highlight = highlight;
                    }

                    public Object getWeather_detail_info() {
                        return weather_detail_info;
                    }

                    public void setWeather_detail_info(Object weather_detail_info) {
                        this.weather_detail_info = weather_detail_info;
                    }
                }
            }
        }
    }
}
