/*
 * Mutable holder that carries one downloaded post between the database and the list screens, with
 * no checks of its own. Unset strings stay null and unset numbers stay 0 until a setter fills
 * them.
 */
package com.syleno.instasave.vidstatus.picstatus.Pojo;

/**
 * One row of instagram_file, plus the checked flag of the selection mode, which is not stored.
 */
public class InstaGramItem {
    /**
     * Primary key of the row, which is 0 until it is set from the database.
     */
    private int id;
    private String username;
    private String accountNumber;
    private String downPath;
    private String imgPath;
    private String videoPath;
    /**
     * Has a setter but no getter here.
     */
    private String status;
    /**
     * Kept as a String to match the TEXT column, whose default is '0'.
     */
    private String showStatus;
    /**
     * Integer flag from the likeStatus column, which is 0 by default.
     */
    private int likeStatus;
    /**
     * Every new object starts with false, so a list rebuilt from the database starts with nothing
     * selected.
     */
    private boolean checked;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getAccountNumber() {
        return accountNumber;
    }

    public void setAccountNumber(String accountNumber) {
        this.accountNumber = accountNumber;
    }

    public String getDownPath() {
        return downPath;
    }

    public void setDownPath(String downPath) {
        this.downPath = downPath;
    }

    public String getImgPath() {
        return imgPath;
    }

    public void setImgPath(String imgPath) {
        this.imgPath = imgPath;
    }

    public String getVideoPath() {
        return videoPath;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getShowStatus() {
        return showStatus;
    }

    public void setShowStatus(String showStatus) {
        this.showStatus = showStatus;
    }

    public int getLikeStatus() {
        return likeStatus;
    }

    public void setLikeStatus(int likeStatus) {
        this.likeStatus = likeStatus;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
