// Stand-in for the app's backend server: the routes of the news area (issue 5); its data in
// stubs/backend/data/news.json.
package backend;

final class NewsApi {
    static void register(StubBackend b) {
    }
}
