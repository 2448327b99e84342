/*
 * A folder (MediaStore bucket) of the photo picker: its id, name, photos and cover photo.
 */
package app.model;

import java.util.List;

/**
 * A plain holder filled through its setters: setPhotoList stores the given list itself rather than
 * a copy, and coverPhoto is set separately, so nothing here keeps it among photoList or derives it
 * from that list.
 */
public class PhotoFolder {

    public int folderId;
    public String folderName;
    public List<Photo> photoList;
    public Photo coverPhoto;

    public void setFolderId(int folderId) {
        this.folderId = folderId;
    }

    public void setFolderName(String folderName) {
        this.folderName = folderName;
    }

    public String getFolderName() {
        return folderName;
    }

    public void setPhotoList(List<Photo> photoList) {
        this.photoList = photoList;
    }

    public List<Photo> getPhotoList() {
        return photoList;
    }

    public Photo getCoverPhoto() {
        return coverPhoto;
    }

    public void setCoverPhoto(Photo coverPhoto) {
        this.coverPhoto = coverPhoto;
    }
}
