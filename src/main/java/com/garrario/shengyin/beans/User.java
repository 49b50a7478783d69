/*
 * Profile of the signed-in user: id, name, phone, avatar address and file id, plus a nested
 * UserConf with per-user limits.
 */
package com.garrario.shengyin.beans;

/**
 * The signed-in user (user_info). userConf.programNum limits how many programs may be created.
 */
public class User {
    private int userId;
    private String username;
    private String phone;
    private String avatar;
    private int fileId;
    /**
     * Null when the answer had no userConf, so getUserConf().getProgramNum() needs a null check
     * first. UserConf itself is read-only.
     */
    private UserConf userConf;

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getFileId() {
        return fileId;
    }

    public UserConf getUserConf() {
        return userConf;
    }

    public static class UserConf {
        private int programNum;

        public int getProgramNum() {
            return programNum;
        }
    }
}
