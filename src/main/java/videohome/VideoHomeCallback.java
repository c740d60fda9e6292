/*
 * Receives the featured home video and its related videos; either may be null.
 */
package videohome;

import java.util.ArrayList;

import th.or.torlanor.thaipbsnews.Model.Tbps.VideoHomeObject;

public interface VideoHomeCallback {
    void onVideoHomeLoaded(VideoHomeObject videoObject, ArrayList<VideoHomeObject> videoArray);
}
