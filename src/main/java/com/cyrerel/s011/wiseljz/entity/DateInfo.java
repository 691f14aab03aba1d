package com.cyrerel.s011.wiseljz.entity;

import java.util.List;

/**
 * Booking schedule: date holds the time slots ("09:00-10:00"), week one entry per day, each with
 * one timeStatus per slot in the order of date.
 */
public class DateInfo {
    private String[] date;
    private List<Week> week;

    public String[] getDate() {
        return date;
    }

    public List<Week> getWeek() {
        return week;
    }

    public static class Week {
        private String day;
        private String xingqi;
        private List<TimeStatus> timeStatus;

        public String getDay() {
            return day;
        }

        public String getXingqi() {
            return xingqi;
        }

        public List<TimeStatus> getTimeStatus() {
            return timeStatus;
        }
    }

    /**
     * sta: 0 placeholder, 1 or 3 bookable, 2 full, 4 expired.
     */
    public static class TimeStatus {
        private String id;
        private String sta;

        public String getId() {
            return id;
        }

        public String getSta() {
            return sta;
        }
    }

    /**
     * One cell of the booking grid, built on the client from the schedule.
     */
    public static class DateItem {
        private String id;
        private String state;
        private String day;
        private String week;
        private String timeSlot;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getState() {
            return state;
        }

        public void setState(String state) {
            this.state = state;
        }

        public String getDay() {
            return day;
        }

        public void setDay(String day) {
            this.day = day;
        }

        public String getWeek() {
            return week;
        }

        public void setWeek(String week) {
            this.week = week;
        }

        public String getTimeSlot() {
            return timeSlot;
        }

        public void setTimeSlot(String timeSlot) {
            this.timeSlot = timeSlot;
        }
    }
}
