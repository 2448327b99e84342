/*
 * A photo of the photo picker: its MediaStore id (0 for a file of the app's photo folder), file
 * path and date. Two photos are the same when they are the same file.
 */
package app.model;

public class Photo {

    public int photoId;
    public String photoPath;
    public String time;

    public void setPhotoId(int photoId) {
        this.photoId = photoId;
    }

    public void setPhotoPath(String photoPath) {
        this.photoPath = photoPath;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getPhotoPath() {
        return photoPath;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof Photo && photoPath != null && photoPath.equals(((Photo) other).photoPath);
    }

    @Override
    public int hashCode() {
        return photoPath == null ? 0 : photoPath.hashCode();
    }
}
