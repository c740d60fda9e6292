package m7;

import th.or.torlanor.thaipbsnews.Model.Other.ResultInfomationDetail;

/**
 * Contract for the single info item detail screen.
 */
public interface InfoView {
    /**
     * Receives null on any failure.
     */
    void showDetail(ResultInfomationDetail.Result result);

    /**
     * The presenter never calls onError, so errors only arrive as a null showDetail.
     */
    void onError(int code, String message);
}
