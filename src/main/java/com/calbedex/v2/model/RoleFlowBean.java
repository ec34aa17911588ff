/*
 * Carries one role record with plain getters and setters: id, name and sex as Strings, and level,
 * type and operation type as ints. The String fields start as null rather than empty and the ints
 * start as 0, and nothing here trims, checks or fills them.
 */
package com.calbedex.v2.model;

/**
 * 角色数据表
 */
public class RoleFlowBean {
    /**
     * 角色ID
     */
    private String iRoleId;
    /**
     * 角色名
     */
    private String vRoleName;
    /**
     * 角色性别
     */
    private String vRoleSex;
    /**
     * 角色等级
     */
    private int vRoleLevel;
    /**
     * 角色类型
     */
    private int vRoleType;
    /**
     * 操作类型
     */
    private int vOperationType;

    public String getiRoleId() {
        return iRoleId;
    }

    /**
     * The id is held as a String, so a numeric id must be converted by the caller, and null is
     * stored as it is.
     */
    public void setiRoleId(String iRoleId) {
        this.iRoleId = iRoleId;
    }

    public String getvRoleName() {
        return vRoleName;
    }

    public void setvRoleName(String vRoleName) {
        this.vRoleName = vRoleName;
    }

    public String getvRoleSex() {
        return vRoleSex;
    }

    public void setvRoleSex(String vRoleSex) {
        this.vRoleSex = vRoleSex;
    }

    public int getvRoleLevel() {
        return vRoleLevel;
    }

    public void setvRoleLevel(int vRoleLevel) {
        this.vRoleLevel = vRoleLevel;
    }

    public int getvRoleType() {
        return vRoleType;
    }

    public void setvRoleType(int vRoleType) {
        this.vRoleType = vRoleType;
    }

    public int getvOperationType() {
        return vOperationType;
    }

    public void setvOperationType(int vOperationType) {
        this.vOperationType = vOperationType;
    }
}
