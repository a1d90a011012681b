/* Stand-in for the ad SDK (ads are a service not rebuilt here; it loads no ad and reports no fill): the player
 * interface its VAST video views implement, with the members the tree's view implements. */
package video.instream;

import java.util.ArrayList;
import java.util.Map;

import adparams.AdBidParams;
import app.adview.AdEventListener2;

public interface VastPlaybackController {
    void setAdData(String adId, String adTitle, String adSystem, String adSource, Map<String, String> requestHeaders,
                   Boolean volleyEnabled, String adTag, AdBidParams adConfig, String adCategory, String adExtra);

    void onAdListReady(ArrayList<?> adList);

    void setObjectNo(int objectNo);

    int getPlayerState();

    void setVideoURIs(ArrayList<String> uriList);

    void setVideoURI(String uriString);

    void setFullScreen(boolean isFullscreen);

    void setJioVastViewListener(AdEventListener2 listener);

    void restart();

    void seekToMillis(long msec);

    void release();

    void stopAndRelease();

    void stopPlayback();

    void cleanup();

    Integer getVolume();

    void setVolume(float volume);
}
