package com.seltetix.create.app.v2.holidaycalendar;

/**
 * One entry of the holiday calendar, as parsed from /holiday_calendar. Every field is optional
 * there, so any of them may stay null.
 */
public class HolidayModel {

    private String title;
    private String remark;
    private String fromDate;
    private String toDate;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getFromDate() {
        return fromDate;
    }

    public void setFromDate(String fromDate) {
        this.fromDate = fromDate;
    }

    public String getToDate() {
        return toDate;
    }

    public void setToDate(String toDate) {
        this.toDate = toDate;
    }
}
