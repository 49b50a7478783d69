/*
 * Builds endpoint URLs from short keys and reports whether each endpoint needs a login. getUrl
 * joins a base URL, taken from the system property "sy.api.url" or else the build's API_URL, with
 * the relative path stored under the key in Url; getIsAuth looks up the same key in UrlIsAuth.
 * Both maps are public, static and mutable, and their double-brace initializers fill them with the
 * same set of keys.
 */
package com.garrario.config;

import java.util.HashMap;
import java.util.Map;

public class Api {

    /**
     * No separator is inserted between base and path; an unknown key appends the text "null",
     * since Java string concatenation renders a null reference that way.
     */
    public static String getUrl(String key) {
        return System.getProperty("sy.api.url", com.garrario.shengyin.BuildConfig.API_URL) + Url.get(key);
    }

    public static Boolean getIsAuth(String key) {
        // Keys absent from UrlIsAuth count as not needing a login.
        if(UrlIsAuth.containsKey(key)){
            return UrlIsAuth.get(key);
        }else{
            return false;
        }

    }

    /**
     * Paths holding ":work_id" or ":pid" come back from getUrl with those tokens unchanged.
     */
    public static Map<String, String> Url = new HashMap<String, String>() {
        {
            put("user_info", "v1/user/info");
            put("user_save", "v1/user/save");
            put("refresh_token", "v1/refresh_token");
            put("ad", "v1/ad");
            put("sms_code", "v1/code");
            put("login", "v1/login");
            put("insert_work", "v1/works/insert");
            // "save_work" and "work_save" are distinct keys with different paths.
            put("save_work", "v1/works/save");
            put("work_save", "v1/works/save_work");
            put("work_list", "v1/works");
            put("work_rename", "v1/works/rename");
            // "work_delete" and "work_get" map to the same path string.
            put("work_delete", "v1/works/:work_id");
            put("work_export", "v1/works/export");
            put("feedback_insert", "v1/feedback/insert");
            put("feedback_types", "v1/feedback/types");
            put("version", "v1/version");
            put("config", "v1/config");
            put("work_export_last_log", "v1/works/export/last_log");
            put("active_info", "v1/active_info");
            put("get_share_str", "v1/share/get_enc_str");
            put("get_share_program_str", "v1/share/get_program_enc_str");
            put("get_program", "v1/works/program");
            put("program_insert", "v1/works/program/insert");
            put("program_save", "v1/works/program/save");
            put("program_type", "v1/works/program_type");
            put("get_program_works", "v1/works/get_program_works/:pid");
            put("work_get", "v1/works/:work_id");
            put("get_one_program", "v1/works/program/:pid");
            put("get_program_relation", "v1/works/relation_program/:work_id");
            put("insert_program_relation", "v1/works/program/insert_relation");
            put("copy_work", "v1/works/copy_work");
            // Holds two placeholders, :pid then :work_id, and both stay in the returned URL.
            put("get_program_item", "v1/works/item/:pid/:work_id");
            put("del_program_item", "v1/works/program/:pid/:work_id");
            put("update_work_info", "v1/works/update_work_info");
            put("work_sort", "v1/works/sort");
            put("notice_list", "v1/user/message");
            put("notice_update_read", "v1/user/message/read");
            put("notice_update_read_all", "v1/user/message/read_all");
            put("save_tb", "v1/works/save_tb");
            put("get_tb", "v1/works/get_tb/:work_id");
        }
    };
    //需要登录功能
    public static Map<String, Boolean> UrlIsAuth = new HashMap<String, Boolean>() {
        {
            // Login flags keyed like Url; only ad, sms_code, login, version and active_info are
            // false, and every other key is true.
            put("user_info", true);
            put("user_save", true);
            put("refresh_token", true);
            put("ad", false);
            put("sms_code", false);
            put("login", false);
            put("insert_work", true);
            put("save_work", true);
            put("work_save", true);
            put("work_list", true);
            put("work_rename", true);
            put("work_delete", true);
            put("work_export", true);
            put("feedback_insert", true);
            put("feedback_types", true);
            put("version", false);
            put("config", true);
            put("work_export_last_log", true);
            put("active_info", false);
            put("get_share_str", true);
            put("get_share_program_str", true);
            put("get_program", true);
            put("program_insert", true);
            put("program_save", true);
            put("program_type", true);
            put("get_program_works", true);
            put("work_get", true);
            put("get_one_program", true);
            put("get_program_relation", true);
            put("insert_program_relation", true);
            put("copy_work", true);
            put("get_program_item", true);
            put("del_program_item", true);
            put("update_work_info", true);
            put("work_sort", true);
            put("notice_list", true);
            put("notice_update_read", true);
            put("notice_update_read_all", true);
            put("save_tb", true);
            put("get_tb", true);
        }
    };
}
