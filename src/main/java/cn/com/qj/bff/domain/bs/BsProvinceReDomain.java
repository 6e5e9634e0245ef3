/*
 * Returned province record that holds only a province code, with its getter and setter.
 */
package cn.com.qj.bff.domain.bs;

/**
 * 省（返回）
 */
public class BsProvinceReDomain {

	private String provinceCode;

	public String getProvinceCode() {
		return provinceCode;
	}

	public void setProvinceCode(String provinceCode) {
		this.provinceCode = provinceCode;
	}
}
