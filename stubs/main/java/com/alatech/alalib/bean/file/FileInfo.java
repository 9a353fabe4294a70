// Stand-in for the maker's FileInfo (see AlaFile): the file's id, name, author, the app that
// made it and the URL of its chart picture.
package com.alatech.alalib.bean.file;

public class FileInfo {
    private String fileId = "";
    private String dispName = "";
    private String photo = "";
    private String authorName = "";
    private String createFrom = "";

    public String getFileId() {
        return fileId;
    }

    public String getDispName() {
        return dispName;
    }

    public void setDispName(String dispName) {
        this.dispName = dispName;
    }

    /**
     * The URL of a picture of the file's chart, or empty.
     */
    public String getPhoto() {
        return photo == null ? "" : photo;
    }

    public String getAuthorName() {
        return authorName;
    }

    public void setAuthorName(String authorName) {
        this.authorName = authorName;
    }

    /**
     * Where the file came from, as "appId=N".
     */
    public String getCreateFrom() {
        return createFrom;
    }
}
