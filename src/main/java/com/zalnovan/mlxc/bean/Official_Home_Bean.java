/*
 * Holds a status envelope (code, total, status and msg) around a list of DataBean entries, each
 * with four message counters and a list of GuideListBean menu items. Values pass in through
 * setters and come back unchanged, with no parsing or checks, so counters stay as strings and
 * every object field is null until set. A GuideListBean describes one menu entry: role, village,
 * member and menu ids, a menu name, a url, a picture, a clickable flag and an int sort key.
 */
package com.zalnovan.mlxc.bean;

import java.util.List;

public class Official_Home_Bean {

    private String code;
    private String total;
    private String status;
    private String msg;
    /**
     * Kept by reference: getData hands back the very list given to setData, so changes made
     * through either affect both.
     */
    private List<DataBean> data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * All four *_num counters are strings, so a caller adding them must parse each one and
         * deal with null or non-numeric text itself.
         */
        private String discuss_msg_num;
        private String msg_num;
        private String land_msg_num;
        private String author_msg_num;
        /**
         * Items keep the order of the list as set; nothing here sorts them by the sort field, so a
         * caller wanting that order must sort them itself.
         */
        private List<GuideListBean> guide_list;

        /**
         * Accessor names repeat the underscored field names, e.g. getDiscuss_msg_num, so callers
         * must use those exact spellings.
         */
        public String getDiscuss_msg_num() {
            return discuss_msg_num;
        }

        public void setDiscuss_msg_num(String discuss_msg_num) {
            this.discuss_msg_num = discuss_msg_num;
        }

        public String getMsg_num() {
            return msg_num;
        }

        public void setMsg_num(String msg_num) {
            this.msg_num = msg_num;
        }

        public String getLand_msg_num() {
            return land_msg_num;
        }

        public void setLand_msg_num(String land_msg_num) {
            this.land_msg_num = land_msg_num;
        }

        public String getAuthor_msg_num() {
            return author_msg_num;
        }

        public void setAuthor_msg_num(String author_msg_num) {
            this.author_msg_num = author_msg_num;
        }

        public List<GuideListBean> getGuide_list() {
            return guide_list;
        }

        public void setGuide_list(List<GuideListBean> guide_list) {
            this.guide_list = guide_list;
        }

        public static class GuideListBean {

            private String role_id;
            private String village_code;
            private String menu_id;
            private String menu_name;
            private String app_url;
            private String app_pic;
            /**
             * A string flag, not a boolean; its values are not checked here, so callers compare
             * the text themselves.
             */
            private String is_can_click;
            private String member_id;
            /**
             * An int that reads 0 when never set, so such an item ties with one explicitly given
             * sort 0 if a caller sorts by it.
             */
            private int sort;

            public String getRole_id() {
                return role_id;
            }

            public void setRole_id(String role_id) {
                this.role_id = role_id;
            }

            public String getVillage_code() {
                return village_code;
            }

            public void setVillage_code(String village_code) {
                this.village_code = village_code;
            }

            public String getMenu_id() {
                return menu_id;
            }

            public void setMenu_id(String menu_id) {
                this.menu_id = menu_id;
            }

            public String getApp_url() {
                return app_url;
            }

            public void setApp_url(String app_url) {
                this.app_url = app_url;
            }

            public String getApp_pic() {
                return app_pic;
            }

            public void setApp_pic(String app_pic) {
                this.app_pic = app_pic;
            }

            public String getMenu_name() {
                return menu_name;
            }

            public void setMenu_name(String menu_name) {
                this.menu_name = menu_name;
            }

            public String getIs_can_click() {
                return is_can_click;
            }

            public void setIs_can_click(String is_can_click) {
                this.is_can_click = is_can_click;
            }

            public String getMember_id() {
                return member_id;
            }

            public void setMember_id(String member_id) {
                this.member_id = member_id;
            }

            public int getSort() {
                return sort;
            }

            public void setSort(int sort) {
                this.sort = sort;
            }
        }
    }


}
