/*
 * Reports that the reset email was sent, or an error message.
 */
package forgotpassword;

public interface ForgotPasswordView {
    void onEmailSent();

    void showError(String message);
}
