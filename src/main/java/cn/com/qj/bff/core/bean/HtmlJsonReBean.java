/*
 * Result object returned to pages. sysRecode starts as success, so beans built with no arguments
 * or with only a message report success, and only the two-argument constructor or the setter can
 * mark an error. isSuccess compares against the private success constant.
 */
package cn.com.qj.bff.core.bean;

/**
 * 页面返回结果
 */
public class HtmlJsonReBean {

	private static final String SUCCESSCODE = "success";

	public static final String ERRORCODE = "error";

	private String sysRecode = SUCCESSCODE;

	private String msg;

	private Object dataObj;

	public HtmlJsonReBean() {
	}

	public HtmlJsonReBean(String msg) {
		this.msg = msg;
	}

	public HtmlJsonReBean(String sysRecode, String msg) {
		this.sysRecode = sysRecode;
		this.msg = msg;
	}

	public boolean isSuccess() {
		return SUCCESSCODE.equals(sysRecode);
	}

	public String getSysRecode() {
		return sysRecode;
	}

	public void setSysRecode(String sysRecode) {
		this.sysRecode = sysRecode;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public Object getDataObj() {
		return dataObj;
	}

	public void setDataObj(Object dataObj) {
		this.dataObj = dataObj;
	}
}
