/*
 * Flat mutable record with a getter and a setter for each String field: member_id, village_code,
 * org_code, org_name, org_role, org_role_name, name, pic, old_id and type. Unlike the response
 * beans here, it has no status, msg or data wrapper, so callers can build one field by field.
 */
package com.zalnovan.mlxc.bean;

public class GrassNetBean {
    private String member_id;
    private String village_code;
    private String org_code;
    private String org_name;
    /**
     * org_role and org_role_name are set independently, and setting one never updates the other,
     * so callers changing a role must set both.
     */
    private String org_role;
    private String org_role_name;
    private String name;
    private String pic;
    private String old_id;
    private String type;
    /**
     * An int, so before setId is called it holds 0 rather than null.
     */
    private int id;

    public String getMember_id() {
        return member_id;
    }

    public void setMember_id(String member_id) {
        this.member_id = member_id;
    }

    public String getVillage_code() {
        return village_code;
    }

    public void setVillage_code(String village_code) {
        this.village_code = village_code;
    }

    public String getOrg_code() {
        return org_code;
    }

    public void setOrg_code(String org_code) {
        this.org_code = org_code;
    }

    public String getOrg_name() {
        return org_name;
    }

    public void setOrg_name(String org_name) {
        this.org_name = org_name;
    }

    public String getOrg_role() {
        return org_role;
    }

    public void setOrg_role(String org_role) {
        this.org_role = org_role;
    }

    public String getOrg_role_name() {
        return org_role_name;
    }

    public void setOrg_role_name(String org_role_name) {
        this.org_role_name = org_role_name;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getOld_id() {
        return old_id;
    }

    public void setOld_id(String old_id) {
        this.old_id = old_id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setId(int id) {
        this.id = id;
    }
}
