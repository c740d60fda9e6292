/*
 * Holds two empty marker interfaces for the live screen's view and presenter.
 */
package th.or.torlanor.thaipbsnews.Live;

public class LiveInterface {
    public interface ViewModel{}
    public interface Presenter{}
}
