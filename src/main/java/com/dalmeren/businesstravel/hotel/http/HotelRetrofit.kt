/*
 * Turns each screen request into a call on HotelService with a single JSON string body. The body
 * is built by json from name–value pairs or, for an order, from the whole
 * HotelOrderHandleParameter. One instance is shared through the companion's lazily built retrofit
 * property, which uses the host held in UrlConfig.BaseHostUrl at the moment of creation. The
 * wrappers keep no state of their own and return whatever the matching service method returns, so
 * callers handle the response and its errors.
 */
package com.dalmeren.businesstravel.hotel.http

import com.dalmeren.businesstravel.config.UrlConfig
import com.dalmeren.businesstravel.hotel.bean.HotelOrderHandleParameter
import com.dalmeren.businesstravel.hotel.bean.RefundInfo
import com.dalmeren.businesstravel.http.api.BaseNetWorkerRetrofit
import com.google.gson.Gson

/**
 * Singleton wrapper that exposes the HotelService endpoints through one Retrofit client bound to
 * UrlConfig.BaseHostUrl. Each wrapper takes the fields in the form the screens pass them and sends
 * them as one JSON body named after the parameters.
 */
class HotelRetrofit private constructor(baseUrl: String) :
    BaseNetWorkerRetrofit<HotelService>(baseUrl, HotelService::class.java) {

    /**
     * The constructor is private, so this companion is the only place an instance is made.
     */
    companion object {
        /** Created on first use; set to null to rebuild it on the current host. */
        @get:JvmName("retrofit")
        @Volatile
        var retrofit: HotelRetrofit? = null
            get() {
                // Copies the volatile field into a local so the common path reads it once. The
                // getter builds on demand and never returns null, even though the type allows it.
                var current = field
                if (current == null) {
                    // The second check inside the lock stops two threads that both saw null from
                    // each building a client; only the first one in creates it.
                    synchronized(HotelRetrofit::class.java) {
                        current = field
                        if (current == null) {
                            current = HotelRetrofit(UrlConfig.BaseHostUrl)
                            // Written to the volatile field before the lock is released, so later
                            // readers take the fast path.
                            field = current
                        }
                    }
                }
                return current
            }

        /**
         * The property getter is renamed retrofit for Java, which keeps its JVM name from clashing
         * with this explicit getRetrofit; both return the same instance.
         */
        fun getRetrofit(): HotelRetrofit? = retrofit
    }

    /**
     * mapOf keeps the pairs' order and, for a repeated name, the last value. Gson's default
     * settings leave out entries whose value is null, so a null argument sends no key at all,
     * while an empty string sends the key with "". Numbers stay JSON numbers and lists become
     * arrays.
     */
    private fun json(vararg fields: Pair<String, Any?>): String = Gson().toJson(mapOf(*fields))

    fun getSuggest(city_id: String, keyword: String) = service.getSuggest(json("city_id" to city_id, "keyword" to keyword))

    fun loadPoi(city_id: String) = service.loadPoi(json("city_id" to city_id))

    /**
     * Every filter defaults to an empty string, so an unset filter is still sent as ""; passing
     * null instead removes the key. local_city_flag and public_and_private_flag default to 0 and
     * go out as numbers.
     */
    fun getHotelList(
        city_id: String, page_index: Int, page_size: Int, in_date: String? = "", out_date: String? = "",
        apply_detail_id: String? = "", keyword: String? = "", filter_type: String? = "", filter_id: String? = "",
        room_price: String? = "", star_level: String? = "", brands: String? = "", facilities: String? = "",
        sort_rule: String? = "", from_type: String? = "", company_id: String? = "", position: String? = "",
        group_company: String? = "", local_city_flag: Int = 0, search_enums: String? = "",
        search_by_position: String? = "", distance_filter: String? = "", public_and_private_flag: Int? = 0,
        search_distance: String? = ""
    ) = service.getHotelList(
        json(
            "city_id" to city_id, "page_index" to page_index, "page_size" to page_size, "in_date" to in_date,
            "out_date" to out_date, "apply_detail_id" to apply_detail_id, "keyword" to keyword,
            "filter_type" to filter_type, "filter_id" to filter_id, "room_price" to room_price,
            "star_level" to star_level, "brands" to brands, "facilities" to facilities, "sort_rule" to sort_rule,
            "from_type" to from_type, "company_id" to company_id, "position" to position,
            "group_company" to group_company, "local_city_flag" to local_city_flag, "search_enums" to search_enums,
            "search_by_position" to search_by_position, "distance_filter" to distance_filter,
            "public_and_private_flag" to public_and_private_flag, "search_distance" to search_distance
        )
    )

    /**
     * position may be null, in which case the body holds only city_id and public_and_private_flag.
     */
    fun getPromoteHotel(city_id: String, position: String?, public_and_private_flag: Int) = service.getPromoteHotel(
        json("city_id" to city_id, "position" to position, "public_and_private_flag" to public_and_private_flag)
    )

    fun queryOnceOwnedHotel(city_id: String, public_and_private_flag: Int) = service.queryOnceOwnedHotel(
        json("city_id" to city_id, "public_and_private_flag" to public_and_private_flag)
    )

    fun getHotelDetail(hotel_id: String) = service.getHotelDetail(json("hotel_id" to hotel_id))

    /**
     * All three arguments may be null, and with all three null the body is {}. The id list goes
     * out as a JSON array.
     */
    fun getTravelStandards(member_id: String?, passenger_member_ids: List<String>?, apply_detail_id: String?) =
        service.getTravelStandards(
            json("member_id" to member_id, "passenger_member_ids" to passenger_member_ids, "apply_detail_id" to apply_detail_id)
        )

    /**
     * Unlike getTravelStandards, passenger_member_ids is one string here, not an array; hotel_uuid
     * and apply_detail_id drop out of the body when null.
     */
    fun getRoomPrice(
        hotel_id: String, in_date: String, out_date: String, apply_detail_id: String?, hotel_uuid: String?,
        source: String, passenger_member_ids: String, public_and_private_flag: Int
    ) = service.getRoomPrice(
        json(
            "hotel_id" to hotel_id, "in_date" to in_date, "out_date" to out_date, "apply_detail_id" to apply_detail_id,
            "hotel_uuid" to hotel_uuid, "source" to source, "passenger_member_ids" to passenger_member_ids,
            "public_and_private_flag" to public_and_private_flag
        )
    )

    fun getHotelCityBusiness(city_id: String, check_in_date: String, check_out_date: String) = service.getHotelCityBusiness(
        json("city_id" to city_id, "check_in_date" to check_in_date, "check_out_date" to check_out_date)
    )

    /**
     * This call and the next two share the phone and member_id keys; checkMonthCode adds code.
     */
    fun isSendMonthCode(phone: String, member_id: String) = service.isSendMonthCode(json("phone" to phone, "member_id" to member_id))

    fun sendMonthCode(phone: String, member_id: String) = service.sendMonthCode(json("phone" to phone, "member_id" to member_id))

    fun checkMonthCode(phone: String, member_id: String, code: String) =
        service.checkMonthCode(json("phone" to phone, "member_id" to member_id, "code" to code))

    fun orderCheck(order_id: String) = service.orderCheck(json("order_id" to order_id))

    /**
     * Serializes the parameter object directly, so its field names, including those of every
     * LivePassengersInfo in live_passengers, are the keys sent. Its defaulted overproof fields go
     * out as empty strings unless set.
     */
    fun orderHandle(order: HotelOrderHandleParameter) = service.orderHandle(Gson().toJson(order))

    /**
     * isPersonal is sent under the key public_and_private_flag as a string, defaulting to "0",
     * while other calls send that key as a number.
     */
    fun getBookOrder(
        apply_detail_id: String?, arrive_time: String, hotel_id: String, hotel_uuid: String?, in_date: String,
        out_date: String, rate_plan_id: String, room_count: String, room_type_id: String, room_uuid: String,
        isPersonal: String = "0", rate_plan_uuid: String? = ""
    ) = service.getBookOrder(
        json(
            "apply_detail_id" to apply_detail_id, "arrive_time" to arrive_time, "hotel_id" to hotel_id,
            "hotel_uuid" to hotel_uuid, "in_date" to in_date, "out_date" to out_date, "rate_plan_id" to rate_plan_id,
            "room_count" to room_count, "room_type_id" to room_type_id, "room_uuid" to room_uuid,
            "public_and_private_flag" to isPersonal, "rate_plan_uuid" to rate_plan_uuid
        )
    )

    /**
     * Gson writes each RefundInfo in apply_list from its fields, giving an array of objects.
     */
    fun unOrderCheckOut(order_id: String, apply_list: List<RefundInfo>, apply_type: String) =
        service.unOrderCheckOut(json("order_id" to order_id, "apply_list" to apply_list, "apply_type" to apply_type))

    fun getUnHotelDetail(order_id: String) = service.getUnHotelDetail(json("order_id" to order_id))

    /**
     * page_index is a string here and is sent quoted, while page_size is a number.
     */
    fun getHotelOrderList(
        page_index: String, page_size: Int, in_start_date: String, member_id: String, in_end_date: String,
        book_start_date: String, book_end_date: String, order_type: String, search_key: String, sort_rule: String
    ) = service.getHotelOrderList(
        json(
            "page_index" to page_index, "page_size" to page_size, "in_start_date" to in_start_date,
            "member_id" to member_id, "in_end_date" to in_end_date, "book_start_date" to book_start_date,
            "book_end_date" to book_end_date, "order_type" to order_type, "search_key" to search_key,
            "sort_rule" to sort_rule
        )
    )

    /**
     * passenger_member_ids and room_member_ids both go out as arrays; average_price stays a
     * string.
     */
    fun checkViolation(
        member_id: String, passenger_member_ids: List<String>, in_date: String, out_date: String, city_id: String,
        average_price: String, apply_detail_id: String?, room_member_ids: List<String>, category: String
    ) = service.checkViolation(
        json(
            "member_id" to member_id, "passenger_member_ids" to passenger_member_ids, "in_date" to in_date,
            "out_date" to out_date, "city_id" to city_id, "average_price" to average_price,
            "apply_detail_id" to apply_detail_id, "room_member_ids" to room_member_ids, "category" to category
        )
    )

    /**
     * An empty member_ids list is still sent, as [].
     */
    fun orderCheckTheSame(in_date: String, member_ids: List<String>) =
        service.orderCheckTheSame(json("in_date" to in_date, "member_ids" to member_ids))

    fun getHotelOrderDetail(order_id: String) = service.getHotelOrderDetail(json("order_id" to order_id))

    fun cancelOrder(order_id: String) = service.cancelOrder(json("order_id" to order_id))

    fun deleteOrder(order_id: String) = service.deleteOrder(json("order_id" to order_id))

    fun getPaymentAuthority(member_id: String) = service.getPaymentAuthority(json("member_id" to member_id))

    fun getUnsubscribeList(order_id: String) = service.getUnsubscribeList(json("order_id" to order_id))

    fun queryHotel(city_id: String, page_index: Int, page_size: Int, public_and_private_flag: Int) = service.queryHotel(
        json("city_id" to city_id, "page_index" to page_index, "page_size" to page_size, "public_and_private_flag" to public_and_private_flag)
    )

    /**
     * Sends the ids as a JSON array; deleteCollectList builds the same body for its own endpoint.
     */
    fun deleteInList(hotel_ids: List<String>) = service.deleteInList(json("hotel_ids" to hotel_ids))

    fun getCollectList(city_id: String, page_index: Int, page_size: Int, public_and_private_flag: Int) = service.getCollectList(
        json("city_id" to city_id, "page_index" to page_index, "page_size" to page_size, "public_and_private_flag" to public_and_private_flag)
    )

    fun addOrUpdateHotel(hotel_id: String, member_id: String) =
        service.addOrUpdateHotel(json("hotel_id" to hotel_id, "member_id" to member_id))

    fun deleteCollectList(hotel_ids: List<String>) = service.deleteCollectList(json("hotel_ids" to hotel_ids))
}
