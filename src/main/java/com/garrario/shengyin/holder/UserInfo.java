/*
 * Caches one User and mirrors its username, phone, avatar and user id into SPUtils; getUser
 * rebuilds a User from those keys when nothing is cached, and delUser clears both memory and
 * storage.
 */
package com.garrario.shengyin.holder;

import android.text.TextUtils;

import com.garrario.shengyin.beans.User;
import com.garrario.shengyin.utils.SPUtils;

public class UserInfo {

    private static final String KEY_USERNAME = "key_username";
    private static final String KEY_PHONE = "key_phone";
    private static final String KEY_AVATAR = "key_avatar";
    private static final String KEY_USER_ID = "key_user_id";

    public static UserInfo mInstance = new UserInfo();
    private User mUser;

    public static UserInfo getInstance() {
        return mInstance;
    }

    public void delUser() {
        mUser = null;

        SPUtils spUtils = SPUtils.getInstance();
        spUtils.remove(KEY_USERNAME);
        spUtils.remove(KEY_PHONE);
        spUtils.remove(KEY_AVATAR);
        spUtils.remove(KEY_USER_ID);
    }

    /**
     * Null clears only the cached copy; stored fields stay and are reloaded by the next getUser.
     */
    public void setUser(User user) {
        mUser = user;
        if (user != null) {
            SPUtils spUtils = SPUtils.getInstance();
            spUtils.put(KEY_USERNAME, user.getUsername());
            spUtils.put(KEY_PHONE, user.getPhone());
            spUtils.put(KEY_AVATAR, user.getAvatar());
            spUtils.put(KEY_USER_ID, user.getUserId());
        }
    }

    public User getUser() {
        // Never returns null: with nothing stored it caches an empty User and does not read
        // storage again until the cache is cleared.
        if (mUser == null) {
            mUser = new User();
            SPUtils spUtils = SPUtils.getInstance();
            String username = spUtils.get(KEY_USERNAME, "").toString();
            if (!TextUtils.isEmpty(username)) {
                mUser.setUsername(username);
            }

            String phone = spUtils.get(KEY_PHONE, "").toString();
            if (!TextUtils.isEmpty(phone)) {
                mUser.setPhone(phone);
            }

            String avatar = spUtils.get(KEY_AVATAR, "").toString();
            if (!TextUtils.isEmpty(avatar)) {
                mUser.setAvatar(avatar);
            }

            // The cast needs the stored id to come back as an Integer; an id of 0 or below leaves
            // the User's id unset.
            int userId = (int) spUtils.get(KEY_USER_ID, 0);
            if (userId > 0) {
                mUser.setUserId(userId);
            }

        }
        return mUser;
    }

}
