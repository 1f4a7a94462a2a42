/*
 * Describes one land record as a tree of read-only holders. The top level keeps status, msg and a
 * data list. Each DataBean splits the record into a core class, a picture list, a
 * location-and-contact class and five attribute classes. Every field is private and has only a
 * getter, and no constructor or setter writes any of them, so only reflection fills the tree and
 * callers can only read it. Any part absent from the source stays null, except the int picture id,
 * which stays 0.
 */
package com.zalnovan.mlxc.bean;

import java.util.List;

/**
 * The envelope keeps status and msg beside data. Because data is a list, a reader taking element 0
 * must first check that it is neither null nor empty, or it gets a NullPointerException or an
 * IndexOutOfBoundsException.
 */
public class LandDetailsBean {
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

    /**
     * Groups one record's parts. Each of the eight getters returns its part as held, so any part
     * may be null, and the holders share no state with one another.
     */
    public static class DataBean {
        private MlxcLandClassBean mlxcLandClass;
        /**
         * picList is the only list inside DataBean; a reader must treat a null list and an empty
         * list as two separate cases.
         */
        private List<PicListBean> picList;
        private MlxcLandDevClassBean mlxcLandDevClass;
        private MlxcLandAttributeDetailValueClassBean mlxcLandAttributeDetailValueClass;
        private MlxcLandAttributePowerValueClassBean mlxcLandAttributePowerValueClass;
        private MlxcLandAttributeStateValueClassBean mlxcLandAttributeStateValueClass;
        private MlxcLandAttributeFacilitiesValueClassBean mlxcLandAttributeFacilitiesValueClass;
        private MlxcLandAttributeEnvironmentValueClassBean mlxcLandAttributeEnvironmentValueClass;

        public MlxcLandClassBean getMlxcLandClass() {
            return mlxcLandClass;
        }

        /**
         * The getter returns the list reference itself, so a caller that adds to or removes from
         * it changes this record's picture list.
         */
        public List<PicListBean> getPicList() {
            return picList;
        }

        public MlxcLandDevClassBean getMlxcLandDevClass() {
            return mlxcLandDevClass;
        }

        public MlxcLandAttributeDetailValueClassBean getMlxcLandAttributeDetailValueClass() {
            return mlxcLandAttributeDetailValueClass;
        }

        public MlxcLandAttributePowerValueClassBean getMlxcLandAttributePowerValueClass() {
            return mlxcLandAttributePowerValueClass;
        }

        public MlxcLandAttributeStateValueClassBean getMlxcLandAttributeStateValueClass() {
            return mlxcLandAttributeStateValueClass;
        }

        public MlxcLandAttributeFacilitiesValueClassBean getMlxcLandAttributeFacilitiesValueClass() {
            return mlxcLandAttributeFacilitiesValueClass;
        }

        public MlxcLandAttributeEnvironmentValueClassBean getMlxcLandAttributeEnvironmentValueClass() {
            return mlxcLandAttributeEnvironmentValueClass;
        }

        /**
         * Core record text covers title, explanation, state, checks and timestamps, all as
         * strings. Times such as duetime, modifytime and checktime must be parsed before any date
         * arithmetic.
         */
        public static class MlxcLandClassBean {
            private String memberid;
            /**
             * The level fields come in code/name pairs: fatherlevelcode with fatherlevelname, and
             * sonlevelcode with sonlevelname. Nothing here ties a code to its name, so the two can
             * disagree if the source sends mismatched values.
             */
            private String sonlevelcode;
            private String fatherlevelname;
            private String sonlevelname;
            /**
             * landdurableyears is text, not a number. For example, "30" must be parsed before it
             * is added to a year, and Integer.parseInt of "" or null throws NumberFormatException.
             */
            private String landdurableyears;
            private String title;
            private String landexplain;
            private String duetime;
            private String fatherlevelcode;
            private String creater;
            private String operator;
            private String landstate;
            /**
             * landvideo is a single string, not a list, unlike the pictures, which come as
             * picList.
             */
            private String landvideo;
            private String land_showcode;
            /**
             * reading is held as a string, so "120".compareTo("99") is negative and ranks it below
             * 99 unless both are parsed first.
             */
            private String reading;
            private String modifytime;
            private String remark;
            private String checktime;
            /**
             * The two check-state fields are independent strings; no code here combines them or
             * limits their values.
             */
            private String livecheckstate;
            private String phonecheckstate;

            public String getMemberid() {
                return memberid;
            }

            public String getSonlevelcode() {
                return sonlevelcode;
            }

            public String getFatherlevelname() {
                return fatherlevelname;
            }

            public String getSonlevelname() {
                return sonlevelname;
            }

            public String getLanddurableyears() {
                return landdurableyears;
            }

            public String getTitle() {
                return title;
            }

            public String getLandexplain() {
                return landexplain;
            }

            public String getDuetime() {
                return duetime;
            }

            public String getFatherlevelcode() {
                return fatherlevelcode;
            }

            public String getCreater() {
                return creater;
            }

            public String getOperator() {
                return operator;
            }

            public String getLandstate() {
                return landstate;
            }

            public String getLandvideo() {
                return landvideo;
            }

            public String getLand_showcode() {
                return land_showcode;
            }

            public String getReading() {
                return reading;
            }

            public String getModifytime() {
                return modifytime;
            }

            public String getRemark() {
                return remark;
            }

            public String getChecktime() {
                return checktime;
            }

            public String getLivecheckstate() {
                return livecheckstate;
            }

            public String getPhonecheckstate() {
                return phonecheckstate;
            }
        }

        /**
         * id is a primitive int, so a missing id reads as 0 rather than null, and a reader cannot
         * tell that apart from a real id of 0.
         */
        public static class PicListBean {
            /**
             * landpicnosign and landpic are separate strings, and nothing here derives one from
             * the other.
             */
            private String landpicnosign;
            private int id;
            private String landpic;

            public String getLandpicnosign() {
                return landpicnosign;
            }

            public int getId() {
                return id;
            }

            public String getLandpic() {
                return landpic;
            }
        }

        /**
         * Location and contact for the record. Each region level from province down to village has
         * a name field and a matching code field, provname with provcode through villagename with
         * villagecode.
         */
        public static class MlxcLandDevClassBean {
            private String provname;
            private String cityname;
            private String areaname;
            private String streetname;
            private String villagename;
            private String linkman;
            /**
             * tel_flag, linkmantel, zone and ext are stored apart, and nothing here joins them.
             * Any display that concatenates them must cope with null parts: for example, "" + zone
             * + linkmantel with zone null yields text starting with "null".
             */
            private String tel_flag;
            private String linkmantel;
            private String zone;
            private String ext;
            private String landaddress;
            /**
             * The code fields are strings, so leading zeros survive; parsing one to a number would
             * turn "0101" into 101.
             */
            private String provcode;
            private String citycode;
            private String areacode;
            private String streetcode;
            private String villagecode;

            public String getProvname() {
                return provname;
            }

            public String getCityname() {
                return cityname;
            }

            public String getAreaname() {
                return areaname;
            }

            public String getStreetname() {
                return streetname;
            }

            public String getVillagename() {
                return villagename;
            }

            public String getLinkman() {
                return linkman;
            }

            public String getTel_flag() {
                return tel_flag;
            }

            public String getLinkmantel() {
                return linkmantel;
            }

            public String getZone() {
                return zone;
            }

            public String getExt() {
                return ext;
            }

            public String getLandaddress() {
                return landaddress;
            }

            public String getProvcode() {
                return provcode;
            }

            public String getCitycode() {
                return citycode;
            }

            public String getAreacode() {
                return areacode;
            }

            public String getStreetcode() {
                return streetcode;
            }

            public String getVillagecode() {
                return villagecode;
            }
        }

        /**
         * Detail attributes come mostly as value/explain pairs: landflag with landflagexplain,
         * areaunit with areaunitexplain, monetaryunit with monetaryunitexplain, and flowtype with
         * flowtypeexplain. fitmentexplain and floorsexplain have no plain partner field.
         */
        public static class MlxcLandAttributeDetailValueClassBean {
            private String flowtypeexplain;
            private String landflagexplain;
            private String landflag;
            private String areaunitexplain;
            private String areaunit;
            /**
             * areaunitvalue and monetaryunitvalue sit next to their unit fields as strings. A
             * value such as "12.5" means little without its unit, and it needs Double.parseDouble
             * before any arithmetic.
             */
            private String areaunitvalue;
            private String monetaryunitexplain;
            private String monetaryunitvalue;
            private String monetaryunit;
            private String flowtype;
            private String fitmentexplain;
            private String floorsexplain;

            public String getFlowtypeexplain() {
                return flowtypeexplain;
            }

            public String getLandflagexplain() {
                return landflagexplain;
            }

            public String getLandflag() {
                return landflag;
            }

            public String getAreaunitexplain() {
                return areaunitexplain;
            }

            public String getAreaunit() {
                return areaunit;
            }

            public String getAreaunitvalue() {
                return areaunitvalue;
            }

            public String getMonetaryunitexplain() {
                return monetaryunitexplain;
            }

            public String getMonetaryunitvalue() {
                return monetaryunitvalue;
            }

            public String getMonetaryunit() {
                return monetaryunit;
            }

            public String getFlowtype() {
                return flowtype;
            }

            public String getFitmentexplain() {
                return fitmentexplain;
            }

            public String getFloorsexplain() {
                return floorsexplain;
            }
        }

        /**
         * Rights attributes: powertypeexplain and powerbelongexplain are text, and powerstarttime
         * and powerendtime bound a period as strings. Nothing here checks that start precedes end,
         * and comparing them needs parsing.
         */
        public static class MlxcLandAttributePowerValueClassBean {
            private String powertypeexplain;
            private String powerstarttime;
            private String powerendtime;
            private String powerbelongexplain;

            public String getPowertypeexplain() {
                return powertypeexplain;
            }

            public String getPowerstarttime() {
                return powerstarttime;
            }

            public String getPowerendtime() {
                return powerendtime;
            }

            public String getPowerbelongexplain() {
                return powerbelongexplain;
            }
        }

        /**
         * Condition attributes are all display strings ending in explain. There are no paired code
         * fields here, so a reader can show these values but has no codes to match on.
         */
        public static class MlxcLandAttributeStateValueClassBean {
            private String soiltextureexplain;
            private String landfertilityexplain;
            private String irrigationconditionsexplain;
            private String soilthicknessexplain;
            private String blockshapeexplain;
            private String drainageconditionexplain;
            private String smoothdegreeexplain;

            public String getSoiltextureexplain() {
                return soiltextureexplain;
            }

            public String getLandfertilityexplain() {
                return landfertilityexplain;
            }

            public String getIrrigationconditionsexplain() {
                return irrigationconditionsexplain;
            }

            public String getSoilthicknessexplain() {
                return soilthicknessexplain;
            }

            public String getBlockshapeexplain() {
                return blockshapeexplain;
            }

            public String getDrainageconditionexplain() {
                return drainageconditionexplain;
            }

            public String getSmoothdegreeexplain() {
                return smoothdegreeexplain;
            }
        }

        /**
         * Facility attributes are twelve explain strings, one per aspect, with no codes or numeric
         * values among them.
         */
        public static class MlxcLandAttributeFacilitiesValueClassBean {
            private String watersystemexplain;
            private String powersystemexplain;
            private String networkexplain;
            private String accessroadsexplain;
            private String levelofmechanizationexplain;
            private String ancillaryservicesexplain;
            private String facilitiesexplain;
            private String levelofgroundexplain;
            private String industrialagglomerationexplain;
            private String governmentsupportexplain;
            private String housingallocationexplain;
            private String househighlightsexplain;

            public String getWatersystemexplain() {
                return watersystemexplain;
            }

            public String getPowersystemexplain() {
                return powersystemexplain;
            }

            public String getNetworkexplain() {
                return networkexplain;
            }

            public String getAccessroadsexplain() {
                return accessroadsexplain;
            }

            public String getLevelofmechanizationexplain() {
                return levelofmechanizationexplain;
            }

            public String getAncillaryservicesexplain() {
                return ancillaryservicesexplain;
            }

            public String getFacilitiesexplain() {
                return facilitiesexplain;
            }

            public String getLevelofgroundexplain() {
                return levelofgroundexplain;
            }

            public String getIndustrialagglomerationexplain() {
                return industrialagglomerationexplain;
            }

            public String getGovernmentsupportexplain() {
                return governmentsupportexplain;
            }

            public String getHousingallocationexplain() {
                return housingallocationexplain;
            }

            public String getHousehighlightsexplain() {
                return househighlightsexplain;
            }
        }

        /**
         * Surroundings attributes are eight explain strings, with matingexplain and
         * matingintwoKMexplain kept as two separate fields.
         */
        public static class MlxcLandAttributeEnvironmentValueClassBean {
            private String matingexplain;
            private String highspeedexplain;
            private String airportexplain;
            private String highspeedrailexplain;
            private String railwayexplain;
            private String nationalhighwayexplain;
            private String portexplain;
            /**
             * The field name mixes case as matingintwoKMexplain, and its getter keeps that casing.
             * Renaming the field changes the name that reflection sees when filling it.
             */
            private String matingintwoKMexplain;

            public String getMatingexplain() {
                return matingexplain;
            }

            public String getHighspeedexplain() {
                return highspeedexplain;
            }

            public String getAirportexplain() {
                return airportexplain;
            }

            public String getHighspeedrailexplain() {
                return highspeedrailexplain;
            }

            public String getRailwayexplain() {
                return railwayexplain;
            }

            public String getNationalhighwayexplain() {
                return nationalhighwayexplain;
            }

            public String getPortexplain() {
                return portexplain;
            }

            public String getMatingintwoKMexplain() {
                return matingintwoKMexplain;
            }
        }
    }
}
