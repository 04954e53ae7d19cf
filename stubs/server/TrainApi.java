/* Stand-in server endpoints: trains, stations, train orders. Part of the stand-in for the app's backend (see StubServer). */
package server;

final class TrainApi {
    private TrainApi() {
    }

    static void register() {
    }
}
