// Stand-in for the app's backend server: the routes of the account area (issue 10); its data in
// stubs/backend/data/account.json.
package backend;

final class AccountApi {
    static void register(StubBackend b) {
    }
}
