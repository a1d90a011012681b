package com.gardania.starnews.hin.utils.youtube;

/**
 * The YouTube player page (the IFrame Player API in a WebView) and the scripts that drive it. The
 * page reports back through the "Interface" object that JavaScriptInterface provides.
 */
public final class JavaScript {

    private JavaScript() {
    }

    private static String page(String videoId) {
        return "<!DOCTYPE html><html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1\">"
                + "<style>html,body{margin:0;padding:0;height:100%;background:#000}#player{width:100%;height:100%}</style>"
                + "</head><body><div id=\"player\"></div>"
                + "<script src=\"https://www.youtube.com/iframe_api\"></script><script>"
                + "var player;var progressTimer;"
                + "function onYouTubeIframeAPIReady(){player=new YT.Player('player',{width:'100%',height:'100%',"
                + (videoId == null || videoId.isEmpty() ? "" : "videoId:'" + videoId.replace("'", "") + "',")
                + "playerVars:{autoplay:1,playsinline:1,controls:1,rel:0},"
                + "events:{onReady:function(e){Interface.onPlayerReady();}}});}"
                + "</script></body></html>";
    }

    /** The player page with no video loaded yet. */
    public static String getVideoHTMLNew() {
        return page(null);
    }

    /** The player page that loads the given video. */
    public static String getVideoHTML(String videoId) {
        return page(videoId);
    }

    public static String loadVideoByIdScript(String videoId) {
        return "javascript:player.loadVideoById('" + videoId.replace("'", "") + "');";
    }

    public static String playVideoScript() {
        return "javascript:player.playVideo();";
    }

    public static String pauseVideoScript() {
        return "javascript:player.pauseVideo();";
    }

    public static String stopVideo() {
        return "javascript:if(window.player){player.stopVideo();}";
    }

    public static String destroyPlayer() {
        return "javascript:if(window.player){player.destroy();player=null;}";
    }

    public static String seekToSeconds(long seconds) {
        return "javascript:player.seekTo(" + seconds + ",true);";
    }

    public static String setLoop(boolean loop) {
        return "javascript:player.setLoop(" + loop + ");";
    }

    public static String setMute(boolean mute) {
        return "javascript:" + (mute ? "player.mute();" : "player.unMute();");
    }

    public static String getDuration() {
        return "javascript:Interface.onGetTotalDuration(player.getPlaylistIndex(),"
                + "String(player.getVideoData().title||''));";
    }

    /** Sends the play position (in seconds) every given number of milliseconds. */
    public static String registerProgressUpdate(int intervalMs) {
        return "javascript:clearInterval(progressTimer);progressTimer=setInterval(function(){"
                + "Interface.updateProgress(player.getCurrentTime());}," + intervalMs + ");";
    }

    public static String unregisterProgressUpdate() {
        return "javascript:clearInterval(progressTimer);";
    }

    /** Reports each state change of the player (-1 unstarted, 0 ended, 1 playing, 2 paused, 3 buffering, 5 cued). */
    public static String onPlayerStateChangeListener() {
        return "javascript:player.addEventListener('onStateChange',function(e){Interface.setPlayingStatus(e.data);"
                + "var list=player.getPlaylist();if(list){Interface.playlistItems(list);}"
                + "Interface.currVidIndex(player.getPlaylistIndex());});";
    }

    public static String onErrorListener() {
        return "javascript:player.addEventListener('onError',function(e){Interface.onError(String(e.data));});";
    }

    /** Reports the id of the video now loaded, which the notification shows. */
    public static String getVidUpdateNotiContent() {
        return "javascript:player.addEventListener('onStateChange',function(e){"
                + "var d=player.getVideoData();if(d&&d.video_id){Interface.showVID(d.video_id);}});";
    }
}
