/* Stand-in server endpoints: approvals, travellers, cost centres, departments, projects, standards, pay. Part of the stand-in for the app's backend (see StubServer). */
package server;

final class ExamineApi {
    private ExamineApi() {
    }

    static void register() {
    }
}
