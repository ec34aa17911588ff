/*
 * Mutable record of one queued report: its database row id, HTTP method, url, header string and
 * parameter string, plus a success flag and a failure counter. The fields are public and are also
 * exposed through getters and setters. toString gives a one-line dump used for logging.
 */
package com.calbedex.v2.odr.bean;

import obfuse.NPStringFog;

/**
 * 后台统计数据上报，添加到数据库用数据类
 */
public class ReportTask {

	/**
	 * Row id of this task in the report table.
	 */
	public int recordId;								/*数据记录id*/
	public boolean reportSucceed; 				   /*标记站点上报是否成功*/
	/**
	 * Starts at 0 for a new task; counts failed report attempts.
	 */
	public int reportCount = 0;						/*数据上报失败次数*/
	public String method;
	public String url;
	/**
	 * Header and params are kept as plain strings, not parsed structures.
	 */
	public String requestHead;
	public String requestParams;
	
	public boolean getReportSucceed() {
		return reportSucceed;
	}
	public void setReportSucceed(boolean reportSucceed) {
		this.reportSucceed = reportSucceed;
	}
	public int getReportCount() {
		return reportCount;
	}
	public void setReportCount(int reportCount) {
		this.reportCount = reportCount;
	}
	public int getRecordId() {
		return recordId;
	}
	public void setRecordId(int recordid) {
		this.recordId = recordid;
	}
	public String getMethod() {
		return method;
	}
	public void setMethod(String method) {
		this.method = method;
	}
	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	public String getRequestHead() {
		return requestHead;
	}
	public void setRequestHead(String requestHead) {
		this.requestHead = requestHead;
	}
	public String getRequestParams() {
		return requestParams;
	}
	public void setRequestParams(String requestParams) {
		this.requestParams = requestParams;
	}
	@Override
	public boolean equals(Object o) {
		// hashCode is inherited from Object, so this comparison effectively follows object
		// identity. Two separate tasks with identical fields normally compare unequal.
		if (o instanceof ReportTask){
			ReportTask query = (ReportTask)o;
			return ((query.hashCode() == this.hashCode())? true : false);
		}
		return false;
	}
	 @Override
	    public String toString() {
	        // The output covers the id, method, url, head and params; the success flag and the
	        // failure count are not included.
	        StringBuffer buf = new StringBuffer();
	        buf.append(NPStringFog.decode(""));
	        buf.append(NPStringFog.decode("") + recordId);
	        buf.append(NPStringFog.decode("") + method);
	        buf.append(NPStringFog.decode("") + url);
	        buf.append(NPStringFog.decode("") + requestHead);
	        buf.append(NPStringFog.decode("") + requestParams);
	        buf.append(NPStringFog.decode(""));
	        return buf.toString();
	    }

}
