/*
 * Holds an update indicator and version text; nested T describes one release with its number,
 * description, force flag, size and download url.
 */
package com.xm.sunxingzheapp.response.bean;

public class ResponseVersion {

    public int is_version_update;
    public String version_info;

    public static class T {
        public int app_version_number;
        public String app_version_description;
        public int is_force_update;
        public String app_file_size;
        public String app_show_version_number;
        public String url;
    }
}
