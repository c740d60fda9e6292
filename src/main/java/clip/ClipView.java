package clip;

import th.or.torlanor.thaipbsnews.Model.News.ResultGetClipDetail;

/**
 * The clip screen's view contract for the presenter that loads a clip's detail.
 */
public interface ClipView {
    /**
     * Receives null on any failure.
     */
    void onClipDetailLoaded(ResultGetClipDetail result);

    /**
     * ClipPresenter reports failures through onClipDetailLoaded(null) and never calls this.
     */
    void onClipLoadFailed(int errorCode);
}
