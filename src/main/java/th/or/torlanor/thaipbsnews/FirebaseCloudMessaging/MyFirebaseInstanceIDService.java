/*
 * Declares an empty class with no fields or methods.
 */
package th.or.torlanor.thaipbsnews.FirebaseCloudMessaging;

public class MyFirebaseInstanceIDService {
}
