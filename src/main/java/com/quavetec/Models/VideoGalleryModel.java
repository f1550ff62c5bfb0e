/*
 * Holds a video gallery reply as Gson parses it: a success code, a message and a list of Video
 * items, each with a title and a URL kept as raw text.
 */
package com.quavetec.Models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson model for a video gallery; Video is the video's URL.
 */
public class VideoGalleryModel {
    @SerializedName("Success")
    private int success;
    @SerializedName("Message")
    private String message;
    @SerializedName("Videos")
    private List<Video> videos;

    public int getSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public List<Video> getVideos() {
        return videos;
    }

    public static class Video {
        @SerializedName("Title")
        private String title;
        /**
         * Used as given; nothing here checks that it is a well-formed URL.
         */
        @SerializedName("Video")
        private String video;

        public String getTitle() {
            return title;
        }

        public String getVideo() {
            return video;
        }
    }
}
