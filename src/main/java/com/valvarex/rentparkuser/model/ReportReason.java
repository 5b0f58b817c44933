/*
 * Holds one selectable report option: an id, its display text and a selected flag. All three are
 * set in the constructor and can be changed afterwards through setters, so the selected flag can
 * be toggled on the same instance.
 */
package com.valvarex.rentparkuser.model;

public class ReportReason {

    private long id;

    private boolean isReportSelected;

    private String reportReason;

    public ReportReason(long id, boolean isReportSelected, String reportReason) {
        this.id = id;
        this.isReportSelected = isReportSelected;
        this.reportReason = reportReason;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public boolean isReportSelected() {
        return isReportSelected;
    }

    public void setReportSelected(boolean reportSelected) {
        isReportSelected = reportSelected;
    }

    public String getReportReason() {
        return reportReason;
    }

    public void setReportReason(String reportReason) {
        this.reportReason = reportReason;
    }




}
