/*
 * Plain version record: id, message, version code, last update time, target version and its URL,
 * an is_update flag and a state. Unlike UpdateInfo, every setter stores its value unchanged, with
 * no trimming. is_update and state are ints, and no constants here define their allowed values.
 */
package com.vallanex.yqyk.model;

public class VersionUpdate {

    private int id;//编号
    private String message;//版本升级内容说明
    /**
     * The version code is kept as a String, so ordering versions by it needs parsing elsewhere.
     */
    private String version_code;//版本号
    private String final_time;//最后一次升级时间
    private String update_version;//更新版本
    private String update_version_url;//更新版本路径
    /**
     * An int, not a boolean, so any value besides the ones the caller checks passes through
     * unchanged.
     */
    private int is_update;//是否升级
    private int state;//状态

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getVersion_code() {
        return version_code;
    }

    public void setVersion_code(String version_code) {
        this.version_code = version_code;
    }

    public String getFinal_time() {
        return final_time;
    }

    public void setFinal_time(String final_time) {
        this.final_time = final_time;
    }

    public String getUpdate_version() {
        return update_version;
    }

    public void setUpdate_version(String update_version) {
        this.update_version = update_version;
    }

    public String getUpdate_version_url() {
        return update_version_url;
    }

    public void setUpdate_version_url(String update_version_url) {
        this.update_version_url = update_version_url;
    }

    public int getIs_update() {
        return is_update;
    }

    public void setIs_update(int is_update) {
        this.is_update = is_update;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }
}
