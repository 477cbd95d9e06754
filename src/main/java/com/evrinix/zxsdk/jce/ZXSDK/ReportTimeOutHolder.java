/*
 * Mutable wrapper that carries one TReportTimeParamOut in a public field, null until set.
 */
package com.evrinix.zxsdk.jce.ZXSDK;

/**
 * 上报时间 出参
 */
public final class ReportTimeOutHolder
{

    public ReportTimeOutHolder()
    {
    }

    public ReportTimeOutHolder(TReportTimeParamOut reportTimeOut)
    {
        this.reportTimeOut = reportTimeOut;
    }

    public TReportTimeParamOut reportTimeOut;
}
