/*
 * Qualification application for a member: type, quality code and name, member code, parent code
 * and tenant. UserComCon.saveUserinfoapplyCom always sets qualityCode and tenantCode, and sets
 * qualityName only when a MemQua code matches.
 */
package cn.com.qj.bff.domain.um;

/**
 * 会员资质申请
 */
public class UmUserinfoapplyDomain {

	private Integer userinfoapplyType;

	private String qualityCode;

	/**
	 * Left unchanged when no MemQua code matches the requested quality.
	 */
	private String qualityName;

	private String userinfoCode;

	private String userinfoParentCode;

	/**
	 * Overwritten with the request's tenant by saveUserinfoapplyCom.
	 */
	private String tenantCode;

	public Integer getUserinfoapplyType() {
		return userinfoapplyType;
	}

	public void setUserinfoapplyType(Integer userinfoapplyType) {
		this.userinfoapplyType = userinfoapplyType;
	}

	public String getQualityCode() {
		return qualityCode;
	}

	public void setQualityCode(String qualityCode) {
		this.qualityCode = qualityCode;
	}

	public String getQualityName() {
		return qualityName;
	}

	public void setQualityName(String qualityName) {
		this.qualityName = qualityName;
	}

	public String getUserinfoCode() {
		return userinfoCode;
	}

	public void setUserinfoCode(String userinfoCode) {
		this.userinfoCode = userinfoCode;
	}

	public String getUserinfoParentCode() {
		return userinfoParentCode;
	}

	public void setUserinfoParentCode(String userinfoParentCode) {
		this.userinfoParentCode = userinfoParentCode;
	}

	public String getTenantCode() {
		return tenantCode;
	}

	public void setTenantCode(String tenantCode) {
		this.tenantCode = tenantCode;
	}
}
