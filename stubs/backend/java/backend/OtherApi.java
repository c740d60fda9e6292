// Stand-in for the app's backend server: the routes of the other area (issue 9); its data in
// stubs/backend/data/other.json.
package backend;

final class OtherApi {
    static void register(StubBackend b) {
    }
}
