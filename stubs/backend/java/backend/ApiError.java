// Stand-in for the app's backend server: an error answer (see StubBackend.error).
package backend;

/** Thrown by a handler: the server answers the HTTP status with {"header":{"code","errMsg"}}. */
public final class ApiError extends RuntimeException {
    final int status;
    final String code;

    ApiError(int status, String code, String errMsg) {
        super(errMsg);
        this.status = status;
        this.code = code;
    }
}
