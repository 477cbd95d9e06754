/*
 * Mutable wrapper that carries one TReportTimeParamIn in a public field, null until set.
 */
package com.evrinix.zxsdk.jce.ZXSDK;

/**
 * 上报时间 入参
 */
public final class ReportTimeInHolder
{

    public ReportTimeInHolder()
    {
    }

    public ReportTimeInHolder(TReportTimeParamIn reportTimeIn)
    {
        this.reportTimeIn = reportTimeIn;
    }

    public TReportTimeParamIn reportTimeIn;
}
