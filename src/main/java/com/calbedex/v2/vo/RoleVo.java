/*
 * Carries one role event: the role's ID, name, sex, level and type, the operation performed and an
 * extra string, all read through getters.
 */
package com.calbedex.v2.vo;

/**
 * 角色事件参数
 */
public class RoleVo {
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
    /**
     * 扩展字段1
     */
    private String extStr1;

    public String getiRoleId() {
        return iRoleId;
    }

    public String getvRoleName() {
        return vRoleName;
    }

    public String getvRoleSex() {
        return vRoleSex;
    }

    /**
     * Level and type are ints even though they share the v prefix of the string fields.
     */
    public int getvRoleLevel() {
        return vRoleLevel;
    }

    public int getvRoleType() {
        return vRoleType;
    }

    /**
     * Despite the upper-case getter name, this returns vOperationType.
     */
    public int getVPERATIONTYPE() {
        return vOperationType;
    }

    public String getExtStr1() {
        return extStr1;
    }
}
