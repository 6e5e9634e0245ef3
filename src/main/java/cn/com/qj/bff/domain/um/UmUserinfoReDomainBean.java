/*
 * Member as returned from queries, adding member code, qualification, parent code, region codes
 * and state to UmUserinfoDomainBean. UserComCon.check only tests whether a page of these is empty.
 */
package cn.com.qj.bff.domain.um;

/**
 * 会员（返回）
 */
public class UmUserinfoReDomainBean extends UmUserinfoDomainBean {

	private String userinfoCode;

	/**
	 * Same kind of value as the qualification written by saveUserStoreCommon.
	 */
	private String userinfoQuality;

	private String userinfoParentCode;

	private String provinceCode;

	private String cityCode;

	private String areaCode;

	/**
	 * Nullable Integer. Registration in UserComCon writes 0 or 4 into the matching field of
	 * UmUserDomainBean.
	 */
	private Integer dataState;

	public String getUserinfoCode() {
		return userinfoCode;
	}

	public void setUserinfoCode(String userinfoCode) {
		this.userinfoCode = userinfoCode;
	}

	public String getUserinfoQuality() {
		return userinfoQuality;
	}

	public void setUserinfoQuality(String userinfoQuality) {
		this.userinfoQuality = userinfoQuality;
	}

	public String getUserinfoParentCode() {
		return userinfoParentCode;
	}

	public void setUserinfoParentCode(String userinfoParentCode) {
		this.userinfoParentCode = userinfoParentCode;
	}

	public String getProvinceCode() {
		return provinceCode;
	}

	public void setProvinceCode(String provinceCode) {
		this.provinceCode = provinceCode;
	}

	public String getCityCode() {
		return cityCode;
	}

	public void setCityCode(String cityCode) {
		this.cityCode = cityCode;
	}

	public String getAreaCode() {
		return areaCode;
	}

	public void setAreaCode(String areaCode) {
		this.areaCode = areaCode;
	}

	public Integer getDataState() {
		return dataState;
	}

	public void setDataState(Integer dataState) {
		this.dataState = dataState;
	}
}
