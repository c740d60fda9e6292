// Stand-in for the app's backend server: the routes of the live area (issue 8); its data in
// stubs/backend/data/live.json.
package backend;

final class LiveApi {
    static void register(StubBackend b) {
    }
}
