/* Stand-in server endpoints: flight search, cabins, booking, flight orders, refund and change. Part of the stand-in for the app's backend (see StubServer). */
package server;

final class FlightApi {
    private FlightApi() {
    }

    static void register() {
    }
}
