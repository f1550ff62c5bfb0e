/*
 * Holds a photo gallery reply as Gson parses it: a success code, a message and a list of Photo
 * items, each a title and a file name.
 */
package com.quavetec.Models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson model for a photo gallery; Photo is a file name under the gallery path.
 */
public class PhotoGalleryModel {
    @SerializedName("Success")
    private int success;
    @SerializedName("Message")
    private String message;
    @SerializedName("Photos")
    private List<Photo> photos;

    public int getSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public List<Photo> getPhotos() {
        return photos;
    }

    public static class Photo {
        @SerializedName("Title")
        private String title;
        /**
         * Only the file name arrives, so a full address must be built by joining it to the gallery
         * path.
         */
        @SerializedName("Photo")
        private String photo;

        public String getTitle() {
            return title;
        }

        public String getPhoto() {
            return photo;
        }
    }
}
