/*
 * Serializable record of an upgrade: id, message, update URL, channel, version name, state and two
 * remark fields. Each String setter trims its argument and keeps null as null. Trimming only
 * strips the ends, so a blank string is stored as an empty string, not as null. The id setter
 * stores its value unchanged.
 */
package com.vallanex.yqyk.model;

import java.io.Serializable;

/**
 * 版本升级实体类
 */
public class UpdateInfo implements Serializable {
    /**
     * Fixed at 1 so instances serialized earlier still deserialize; if this value changes, reading
     * those older instances throws InvalidClassException.
     */
    private static final long serialVersionUID = 1L;

    /** 编号*/
    private Integer id;
    /** 版本更新升级内容说明*/
    private String message;
    /** 版本更新地址*/
    private String updateUrl;
    /** 客户端渠道更新类别*/
    private String channel;
    /** 客户端版本名称(1.0.0)*/
    private String coerceVersion;
    /** 是否进行版本升级*/
    private String state;
    /**
     * remark and remark1 have no stated meaning here; their setters trim them like the other
     * String fields.
     */
    private String remark;
    private String remark1;


    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        // For example, " fixes " is stored as "fixes", null stays null, and "   " becomes "".
        this.message = message == null ? null : message.trim();
    }

    public String getUpdateUrl() {
        return updateUrl;
    }

    public void setUpdateUrl(String updateUrl) {
        this.updateUrl = updateUrl == null ? null : updateUrl.trim();
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel == null ? null : channel.trim();
    }

    public String getCoerceVersion() {
        return coerceVersion;
    }

    public void setCoerceVersion(String coerceVersion) {
        this.coerceVersion = coerceVersion == null ? null : coerceVersion.trim();
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state == null ? null : state.trim();
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark == null ? null : remark.trim();
    }

    public String getRemark1() {
        return remark1;
    }

    public void setRemark1(String remark1) {
        this.remark1 = remark1 == null ? null : remark1.trim();
    }
}
