// Stand-in for the app's backend server: the routes of the feed area (issue 11); its data in
// stubs/backend/data/feed.json.
package backend;

final class FeedApi {
    static void register(StubBackend b) {
    }
}
