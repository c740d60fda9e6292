/*
 * Receives the loaded contact details for the screen to show.
 */
package contactus;

import th.or.torlanor.thaipbsnews.Model.Other.ResultContactus;

public interface ContactusView {
    void showContactus(ResultContactus.ContactusObject object);
}
