/* Stand-in server endpoints: flight status, detail, weather, route map, follows. Part of the stand-in for the app's backend (see StubServer). */
package server;

final class FlightStatusApi {
    private FlightStatusApi() {
    }

    static void register() {
    }
}
