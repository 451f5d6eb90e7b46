package app.picker.gallery;

import java.util.ArrayList;

/**
 * What the video picker hands the players: where each pane starts in ViewUtils.videoPaths, and
 * how many videos were picked.
 */
public class SelectedVideos {
    public static ArrayList<Integer> positions;
    public static int count;
}
