/* Stand-in server endpoints: hotels, rooms, collections, hotel orders, month pay codes. Part of the stand-in for the app's backend (see StubServer). */
package server;

final class HotelApi {
    private HotelApi() {
    }

    static void register() {
    }
}
