// Stand-in for the app's backend server: the routes of the content area (issue 6); its data in
// stubs/backend/data/content.json.
package backend;

final class ContentApi {
    static void register(StubBackend b) {
    }
}
