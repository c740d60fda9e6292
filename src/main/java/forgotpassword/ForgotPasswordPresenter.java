/*
 * Contract for asking the backend to send a password reset email.
 */
package forgotpassword;

public interface ForgotPasswordPresenter {
    void sendResetEmail(String email);
}
