package com.gardania.starnews.hin.exo.TrackSelectionFiles;

/** A row of the video quality picker: a track of a renderer (or "Auto"), its name, bitrate in kbit/s and height, and whether it is chosen. */
public class Track {

    private final int rendererIndex;
    private final int trackIndex;
    private final String name;
    private boolean selected;
    private int bitrate;
    private String resolution;

    public Track(int rendererIndex, int trackIndex, String name) {
        this.rendererIndex = rendererIndex;
        this.trackIndex = trackIndex;
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setBitrate(int bitrate) {
        this.bitrate = bitrate;
    }

    public String getResolution() {
        return resolution;
    }

    public void setResolution(String resolution) {
        this.resolution = resolution;
    }
}
