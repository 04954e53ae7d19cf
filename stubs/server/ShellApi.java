/* Stand-in server endpoints: the web shell's (com.nortenex) calls. Part of the stand-in for the app's backend (see StubServer). */
package server;

final class ShellApi {
    private ShellApi() {
    }

    static void register() {
    }
}
