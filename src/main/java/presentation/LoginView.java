/*
 * Reports a login error message, or the signed-in email, user id and token.
 */
package presentation;

public interface LoginView {
    void showError(String message);
    void onLoginSuccess(String email,String userId,String token);
}
