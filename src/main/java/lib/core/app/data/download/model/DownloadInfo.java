/*
 * Download state of one software package: how far its download has come (percent).
 */
package lib.core.app.data.download.model;

public class DownloadInfo {

    public final String softPackageId;
    public int progress;

    public DownloadInfo(String softPackageId, int progress) {
        this.softPackageId = softPackageId;
        this.progress = progress;
    }

    public int getProgress() {
        return progress;
    }
}
