package live;

import th.or.torlanor.thaipbsnews.Model.Live.ResultGetLive;

/**
 * Contract between the full-screen live presenter and its view; setVideoProgram receives null when
 * no live result could be loaded.
 */
public interface LiveProgramView {

    /**
     * Implemented by LiveProgramPresenter; loadProgram answers through setVideoProgram.
     */
    public interface Presenter {
        void loadProgram();
    }

    void setVideoProgram(ResultGetLive.Result result);
}
