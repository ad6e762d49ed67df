/*
 * Holds area lists for the province, city and district pickers. Provinces and cities come in
 * areas, districts in rows, so a caller must read the list that matches the level it asked for.
 */
package com.evnorix.lantingji.bean;

import java.util.List;

/**
 * 省/市/区列表：省、市在 areas 里，区在 rows 里。
 */
public class CityListM {

    private List<AreasBean> areas;
    private List<RowsBean> rows;

    public List<AreasBean> getAreas() {
        return areas;
    }

    public List<RowsBean> getRows() {
        return rows;
    }

    public static class AreasBean {
        /**
         * areaId : 110000
         * areaName : 北京市
         */

        private String areaId;
        private String areaName;

        public String getAreaId() {
            return areaId;
        }

        public String getAreaName() {
            return areaName;
        }
    }

    /**
     * Has the same shape as AreasBean but is a separate type, so the two lists cannot be passed to
     * the same typed code without mapping.
     */
    public static class RowsBean {
        /**
         * areaId : 110101
         * areaName : 东城区
         */

        private String areaId;
        private String areaName;

        public String getAreaId() {
            return areaId;
        }

        public String getAreaName() {
            return areaName;
        }
    }
}
