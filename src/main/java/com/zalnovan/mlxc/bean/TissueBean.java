/*
 * Holds an organisation tree as three nested lists: each DataBean is one organisation with a code
 * and a name, each RoleListBean is a role inside it, and each OrgMemberListBean is a member
 * holding that role. The top-level status, msg and data and the organisation fields are never
 * assigned in this class and are only read through getters. Roles and members can also be built in
 * code through their constructors.
 */
package com.zalnovan.mlxc.bean;

import java.util.List;

public class TissueBean {
    private String status;
    private List<DataBean> data;
    private String msg;

    public String getStatus() {
        return status;
    }

    public List<DataBean> getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public static class DataBean {
        private List<RoleListBean> role_list;
        private String org_code;
        private String org_name;

        public List<RoleListBean> getRole_list() {
            return role_list;
        }

        public String getOrg_code() {
            return org_code;
        }

        public String getOrg_name() {
            return org_name;
        }

        /**
         * One role of an organisation; its constructor takes the name right after the code and the
         * member list last, which is not the field order.
         */
        public static class RoleListBean {
            private String role_code;
            private List<OrgMemberListBean> org_member_list;
            private String role_name;

            public RoleListBean(String role_code, String role_name, List<OrgMemberListBean> org_member_list) {
                this.role_code = role_code;
                this.role_name = role_name;
                this.org_member_list = org_member_list;
            }

            public String getRole_code() {
                return role_code;
            }

            public List<OrgMemberListBean> getOrg_member_list() {
                return org_member_list;
            }

            public String getRole_name() {
                return role_name;
            }

            /**
             * Only id is fixed after construction; member_id, isNet, name and pic have setters, so
             * a caller can update a member in place.
             */
            public static class OrgMemberListBean {
                private int id;
                private String member_id;
                private int isNet;
                private String name;
                private String pic;

                /**
                 * The parameter order differs from the field order and keeps the two ints apart.
                 * For example, new OrgMemberListBean("m1", 1, 7, name, pic) gives isNet 1 and id
                 * 7, and swapping those two ints still compiles.
                 */
                public OrgMemberListBean(String member_id, int isNet, int id, String name, String pic) {
                    this.member_id = member_id;
                    this.isNet = isNet;
                    this.id = id;
                    this.name = name;
                    this.pic = pic;
                }

                public int getId() {
                    return id;
                }

                public String getMember_id() {
                    return member_id;
                }

                public void setMember_id(String member_id) {
                    this.member_id = member_id;
                }

                public int getIsNet() {
                    return isNet;
                }

                public void setIsNet(int isNet) {
                    this.isNet = isNet;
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
            }
        }
    }
}
