/*
 * Plain bean carrying one area code, the row type of router area page results.
 */
package cn.com.qj.bff.domain.bs;

/**
 * 地区（返回）
 */
public class BsAreaReDomain {

	private String areaCode;

	public String getAreaCode() {
		return areaCode;
	}

	public void setAreaCode(String areaCode) {
		this.areaCode = areaCode;
	}
}
