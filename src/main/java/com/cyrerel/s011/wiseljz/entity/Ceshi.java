/*
 * Holds a Gson-parsed reply from ApiServiceMTW: a success flag, an error code and message, a total
 * count, and a list of order records, each with its own list of order items. Gson fills the fields
 * by reflection, matching each JSON key to the exact field name, so renaming a field silently
 * stops it from being filled. Fields typed Object accept whatever JSON value arrives, while typed
 * fields need a compatible value or parsing fails. The accessors only read and write fields; no
 * method validates or converts data.
 */
package com.cyrerel.s011.wiseljz.entity;

import java.util.List;

/**
 * Gson creates instances through the implicit no-argument constructor, so every field keeps its
 * Java default until a matching key arrives.
 */
public class Ceshi {


    /**
     * Gson skips JSON null for primitive fields, so a missing or null key leaves false and the
     * reply reads as unsuccessful.
     */
    private boolean success;
    /**
     * Kept as a string, so a numeric code such as 500 arrives as "500".
     */
    private String errorCode;
    private String msg;
    /**
     * Null when the reply has no attributes object.
     */
    private AttributesBean attributes;
    /**
     * Null when the key is absent and empty for []. getObj returns this same list, not a copy.
     */
    private List<ObjBean> obj;

    /**
     * Reads the raw field and does not check errorCode or msg.
     */
    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public AttributesBean getAttributes() {
        return attributes;
    }

    public void setAttributes(AttributesBean attributes) {
        this.attributes = attributes;
    }

    public List<ObjBean> getObj() {
        return obj;
    }

    public void setObj(List<ObjBean> obj) {
        this.obj = obj;
    }

    /**
     * Static, so Gson can build it without an enclosing Ceshi instance.
     */
    public static class AttributesBean {

        /**
         * Left at 0 when the key is absent.
         */
        private int total;

        /**
         * Returns the total exactly as parsed; nothing ties it to the size of obj.
         */
        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }
    }

    /**
     * One order record. Fields with known types are declared as String, int or double, and the
     * rest as Object so that any JSON value, including null, is accepted.
     */
    public static class ObjBean {
        /**
         * Because these are ints, a fractional value such as 1.5 makes Gson throw during parsing,
         * while a missing key leaves 0.
         */
        private int page;
        private int rows;
        private String order_id;
        private String order_title;
        private String order_no;
        /**
         * A JSON number or a numeric string both parse, so 12.5 and "12.5" each give 12.5. A null
         * or missing key gives 0.0.
         */
        private double sumMoney;
        /**
         * Gson maps a JSON number into an Object field as a Double, a string as a String, an
         * object as a map and an array as a list. So "isCancle": 1 reads back as 1.0, and callers
         * must check the runtime type.
         */
        private Object isCancle;
        private Object isRefund;
        private Object isPay;
        /**
         * order_status, order_statusname here and order_status_name further down are three
         * separate JSON keys. Each is filled only when the reply uses that exact spelling.
         */
        private String order_status;
        private String order_statusname;
        private String order_time;
        private Object position;
        private Object position_name;
        private String order_type;

        public int getPage() {
            return page;
        }

        public void setPage(int page) {
            this.page = page;
        }

        public int getRows() {
            return rows;
        }

        public void setRows(int rows) {
            this.rows = rows;
        }

        public String getOrder_id() {
            return order_id;
        }

        public void setOrder_id(String order_id) {
            this.order_id = order_id;
        }

        public String getOrder_title() {
            return order_title;
        }

        public void setOrder_title(String order_title) {
            this.order_title = order_title;
        }

        public String getOrder_no() {
            return order_no;
        }

        public void setOrder_no(String order_no) {
            this.order_no = order_no;
        }

        public double getSumMoney() {
            return sumMoney;
        }

        public void setSumMoney(double sumMoney) {
            this.sumMoney = sumMoney;
        }

        /**
         * Returns the raw Object as parsed, with the runtime types described at isCancle.
         */
        public Object getIsCancle() {
            return isCancle;
        }

        public void setIsCancle(Object isCancle) {
            this.isCancle = isCancle;
        }

        public Object getIsRefund() {
            return isRefund;
        }

        public void setIsRefund(Object isRefund) {
            this.isRefund = isRefund;
        }

        public Object getIsPay() {
            return isPay;
        }

        public void setIsPay(Object isPay) {
            this.isPay = isPay;
        }

        public String getOrder_status() {
            return order_status;
        }

        public void setOrder_status(String order_status) {
            this.order_status = order_status;
        }

        public String getOrder_statusname() {
            return order_statusname;
        }

        public void setOrder_statusname(String order_statusname) {
            this.order_statusname = order_statusname;
        }

        public String getOrder_time() {
            return order_time;
        }

        public void setOrder_time(String order_time) {
            this.order_time = order_time;
        }

        public Object getPosition() {
            return position;
        }

        public void setPosition(Object position) {
            this.position = position;
        }

        public Object getPosition_name() {
            return position_name;
        }

        public void setPosition_name(Object position_name) {
            this.position_name = position_name;
        }

        public String getOrder_type() {
            return order_type;
        }

        public void setOrder_type(String order_type) {
            this.order_type = order_type;
        }

        /**
         * Java lets accessors come before the fields they use; these read fields declared further
         * down.
         */
        public Object getUser_name() {
            return user_name;
        }

        public void setUser_name(Object user_name) {
            this.user_name = user_name;
        }

        public Object getJunci_code() {
            return junci_code;
        }

        public void setJunci_code(Object junci_code) {
            this.junci_code = junci_code;
        }

        public Object getItem_product_name() {
            return item_product_name;
        }

        public void setItem_product_name(Object item_product_name) {
            this.item_product_name = item_product_name;
        }

        public Object getItem_product_count() {
            return item_product_count;
        }

        public void setItem_product_count(Object item_product_count) {
            this.item_product_count = item_product_count;
        }

        public Object getItem_product_price() {
            return item_product_price;
        }

        public void setItem_product_price(Object item_product_price) {
            this.item_product_price = item_product_price;
        }

        public Object getItem_product_payprice() {
            return item_product_payprice;
        }

        public void setItem_product_payprice(Object item_product_payprice) {
            this.item_product_payprice = item_product_payprice;
        }

        public Object getOrder_user_account() {
            return order_user_account;
        }

        public void setOrder_user_account(Object order_user_account) {
            this.order_user_account = order_user_account;
        }

        public Object getBedNo() {
            return bedNo;
        }

        public void setBedNo(Object bedNo) {
            this.bedNo = bedNo;
        }

        /**
         * Where a field is declared has no effect on Gson, which finds fields by reflection.
         */
        private Object user_name;
        private Object junci_code;
        private Object item_product_name;
        private Object item_product_count;
        private Object item_product_price;
        private Object item_product_payprice;
        private Object order_user_account;
        private Object bedNo;

        /**
         * Like the earlier Object fields, these accept any JSON value. A JSON object lands as a
         * map, so reading a nested value needs a cast.
         */
        private Object change_remark;
        private Object serviceType;
        private Object del_status;
        private Object status_change_time;
        private Object balanceEnough;
        /**
         * eva_status is the only String in this group, so a JSON object in that key makes parsing
         * fail.
         */
        private String eva_status;
        private Object rev_name;
        private Object rev_user_account;
        private Object rev_organiza_name;
        private Object exclusive_key;
        private Object order_status_name;
        private Object icon;
        private Object sex;
        private Object appointment_time;
        private Object rev_user_name;
        /**
         * Each element is parsed as OrderItemsBean; the field is null when the key is missing.
         */
        private List<OrderItemsBean> orderItems;

        public String getEva_status() {
            return eva_status;
        }

        public void setEva_status(String eva_status) {
            this.eva_status = eva_status;
        }

        public Object getStatus_change_time() {
            return status_change_time;
        }

        public void setStatus_change_time(Object status_change_time) {
            this.status_change_time = status_change_time;
        }

        public Object getDel_status() {
            return del_status;
        }

        public void setDel_status(Object del_status) {
            this.del_status = del_status;
        }

        public Object getChange_remark() {
            return change_remark;
        }

        public void setChange_remark(Object change_remark) {
            this.change_remark = change_remark;
        }

        public Object getIcon() {
            return icon;
        }

        public void setIcon(Object icon) {
            this.icon = icon;
        }

        public Object getSex() {
            return sex;
        }

        public void setSex(Object sex) {
            this.sex = sex;
        }

        public Object getRev_organiza_name() {
            return rev_organiza_name;
        }

        public void setRev_organiza_name(Object rev_organiza_name) {
            this.rev_organiza_name = rev_organiza_name;
        }

        public Object getOrder_status_name() {
            return order_status_name;
        }

        public void setOrder_status_name(Object order_status_name) {
            this.order_status_name = order_status_name;
        }

        public Object getExclusive_key() {
            return exclusive_key;
        }

        public void setExclusive_key(Object exclusive_key) {
            this.exclusive_key = exclusive_key;
        }

        public Object getAppointment_time() {
            return appointment_time;
        }

        public void setAppointment_time(Object appointment_time) {
            this.appointment_time = appointment_time;
        }

        public Object getRev_user_account() {
            return rev_user_account;
        }

        public void setRev_user_account(Object rev_user_account) {
            this.rev_user_account = rev_user_account;
        }

        public Object getRev_user_name() {
            return rev_user_name;
        }

        public void setRev_user_name(Object rev_user_name) {
            this.rev_user_name = rev_user_name;
        }

        public Object getRev_name() {
            return rev_name;
        }

        public void setRev_name(Object rev_name) {
            this.rev_name = rev_name;
        }

        public Object getBalanceEnough() {
            return balanceEnough;
        }

        public void setBalanceEnough(Object balanceEnough) {
            this.balanceEnough = balanceEnough;
        }

        public Object getServiceType() {
            return serviceType;
        }

        public void setServiceType(Object serviceType) {
            this.serviceType = serviceType;
        }

        /**
         * Returns the stored list itself, so changes made through it are seen by this record.
         */
        public List<OrderItemsBean> getOrderItems() {
            return orderItems;
        }

        public void setOrderItems(List<OrderItemsBean> orderItems) {
            this.orderItems = orderItems;
        }


        /**
         * One line of an order. It reuses key names from ObjBean, such as item_product_name and
         * item_product_price, but with concrete types, so the same key parses differently at the
         * two levels.
         */
        public static class OrderItemsBean {


            /**
             * IDs are strings, so a numeric id such as 7 in JSON is kept as "7".
             */
            private String order_item_id;
            private String item_product_id;
            private String item_product_name;
            /**
             * Typed Object for the same reason as in ObjBean: any JSON value fits.
             */
            private Object status_code;
            private String status;
            private String item_product_position;
            /**
             * The three amounts are doubles, so a count of 2 reads back as 2.0 and a missing value
             * as 0.0.
             */
            private double item_product_payprice;
            private double item_product_price;
            private double item_product_count;
            /**
             * Uses the same key as ObjBean.order_id; Gson does not check that the two values
             * match.
             */
            private String order_id;


            public String getOrder_item_id() {
                return order_item_id;
            }

            public void setOrder_item_id(String order_item_id) {
                this.order_item_id = order_item_id;
            }

            public String getItem_product_id() {
                return item_product_id;
            }

            public void setItem_product_id(String item_product_id) {
                this.item_product_id = item_product_id;
            }

            public String getItem_product_name() {
                return item_product_name;
            }

            public void setItem_product_name(String item_product_name) {
                this.item_product_name = item_product_name;
            }

            public double getItem_product_payprice() {
                return item_product_payprice;
            }

            public void setItem_product_payprice(double item_product_payprice) {
                this.item_product_payprice = item_product_payprice;
            }


            public double getItem_product_price() {
                return item_product_price;
            }

            public void setItem_product_price(double item_product_price) {
                this.item_product_price = item_product_price;
            }


            public double getItem_product_count() {
                return item_product_count;
            }

            public void setItem_product_count(double item_product_count) {
                this.item_product_count = item_product_count;
            }

            public String getOrder_id() {
                return order_id;
            }

            public void setOrder_id(String order_id) {
                this.order_id = order_id;
            }

            /**
             * status is a String and status_code an Object, and nothing in this class links the
             * two.
             */
            public String getStatus() {
                return status;
            }

            public void setStatus(String status) {
                this.status = status;
            }


            public String getItem_product_position() {
                return item_product_position;
            }

            public void setItem_product_position(String item_product_position) {
                this.item_product_position = item_product_position;
            }

            /**
             * Returns whatever runtime type Gson chose, or null.
             */
            public Object getStatus_code() {
                return status_code;
            }

            public void setStatus_code(Object status_code) {
                this.status_code = status_code;
            }
        }
    }

}
