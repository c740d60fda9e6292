// Stand-in for the app's backend server: the routes of the programs area (issue 7); its data in
// stubs/backend/data/programs.json.
package backend;

final class ProgramsApi {
    static void register(StubBackend b) {
    }
}
