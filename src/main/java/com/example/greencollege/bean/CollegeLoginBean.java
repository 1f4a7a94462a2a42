/*
 * Holds a login result: a user id and, one level down in TokenBean, an access token, beside a
 * status and a message.
 */
package com.example.greencollege.bean;

public class CollegeLoginBean {
    private DataBean data;
    private String status;
    private String msg;

    public DataBean getData() {
        return data;
    }

    public String getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public static class DataBean {
        private int user_id;
        /**
         * Reaching the token takes getData().getToken().getAccess_token(), and either link in that
         * chain may be null when unset.
         */
        private TokenBean token;

        public int getUser_id() {
            return user_id;
        }

        public TokenBean getToken() {
            return token;
        }

        public static class TokenBean {
            private String access_token;

            public String getAccess_token() {
                return access_token;
            }
        }
    }
}
