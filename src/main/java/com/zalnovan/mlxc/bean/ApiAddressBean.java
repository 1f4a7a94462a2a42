/*
 * Holds a numeric status and a result whose location is a latitude and longitude pair.
 */
package com.zalnovan.mlxc.bean;

public class ApiAddressBean {
    private int status;
    private ResultBean result;

    public int getStatus() {
        return status;
    }

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private LocationBean location;

        public LocationBean getLocation() {
            return location;
        }

        public static class LocationBean {
            /**
             * Primitive doubles default to 0.0, so a coordinate never set reads as 0.0 rather than
             * failing.
             */
            private double lat;
            private double lng;

            public double getLat() {
                return lat;
            }

            public double getLng() {
                return lng;
            }
        }
    }
}
