package com.dalmeren.businesstravel.examine;

import android.view.View;

import com.dalmeren.businesstravel.AppTest;
import com.google.gson.JsonObject;




/**
 * Arranges server state for the approval, traveller and pay tests through the stand-in's endpoints.
 */
abstract class ExamineTestBase extends AppTest {

    static final String TRIP = "{\"trip_type\":1,\"voyage_type\":\"1\",\"trip_violation_num\":1,\"single_amount\":800,"
            + "\"discount\":\"0\",\"grade_infos\":[{\"grade_types\":[\"11\"]}],\"route_infos\":[{\"departure_city_name\":\"北京\","
            + "\"departure_code\":\"PEK\",\"arrival_city_name\":\"上海\",\"arrival_code\":\"SHA\",\"start_time\":\"2030-05-01\","
            + "\"end_time\":\"2030-05-03\",\"route_flag\":\"0\"}]}";

    /** Measures and lays a view out at a phone screen's size (1080x1920 px), as the window does before drawing. */
    static void layOut(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }

    /** A draft approval of 张三 (1001) for a flight PEK-SHA; returns its apply_id. */
    String draft() {
        return draft(TRIP);
    }

    String draft(String trip) {
        return post("security/v1/examine/examineCreateUpdate", "{\"pre_member_id\":\"1001\",\"person_infos\":[{\"member_id\":\"1001\","
                + "\"person_name\":\"张三\"}],\"trip_infos\":[" + trip + "]}").getAsJsonObject("data").get("apply_id").getAsString();
    }

    /** A draft sent to 李四 (1002) for approval. */
    String submitted() {
        return submitted(draft());
    }

    private static String submitted(String id) {
        post("security/v1/examine/examineMyDeal", "{\"apply_id\":\"" + id + "\",\"operation_type\":\"Submit\"}");
        return id;
    }

    /** A submitted approval that 李四 approved. */
    String approved() {
        return approved(draft());
    }

    /** The draft with this id submitted and approved. */
    static String approved(String id) {
        submitted(id);
        post("security/v1/examine/examineWaitDeal", "{\"handle_id\":\"H" + id + "\",\"approval_status\":\"3\",\"handle_remark\":\"\"}");
        return id;
    }

    /** A personal flight order of 张三 (so no approval holds it), BJS to SHA in ten days, booked through the flights area; its order_no. */
    String flightOrder() {
        String day = java.time.LocalDate.now().plusDays(10).toString();
        String cabin = post("security/v1/plane/planeSearch", "{\"dpt_city\":\"BJS\",\"arr_city\":\"SHA\",\"dpt_date\":\"" + day + "\"}")
                .getAsJsonObject("data").getAsJsonArray("flight_infos").get(0).getAsJsonObject()
                .getAsJsonArray("cabin_infos").get(0).getAsJsonObject().get("cabin_info_uuid").getAsString();
        return post("security/v1/plane/planeCreateOrder", "{\"member_id\":\"1001\",\"is_private\":\"true\",\"flight_type\":\"1\",\"contact\":\"张三\","
                + "\"contact_phone\":\"13800000001\",\"flight_infos\":[{\"cabin_info_uuid\":\"" + cabin + "\"}],"
                + "\"passenger_infos\":[{\"member_id\":\"1001\",\"psg_name\":\"张三\",\"id_type\":\"00\","
                + "\"id_no\":\"110101199003071233\",\"telephone\":\"13800000001\"}]}")
                .getAsJsonObject("data").get("order_no").getAsString();
    }

    String status(String applyId, String member, String flag) {
        return post("security/v1/examine/getExamineDetail", "{\"member_id\":\"" + member + "\",\"apply_id\":\"" + applyId
                + "\",\"type\":\"" + flag + "\"}").getAsJsonObject("data").get("0".equals(flag) ? "approval_apply_status"
                : "approval_handle_status").getAsString();
    }
}
