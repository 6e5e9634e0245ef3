package cn.com.qj.bff.domain.bs;

/**
 * 地区（返回）
 */
public class BsAreaReDomain {

	private String provinceCode;

	public String getProvinceCode() {
		return provinceCode;
	}

	public void setProvinceCode(String provinceCode) {
		this.provinceCode = provinceCode;
	}
}
