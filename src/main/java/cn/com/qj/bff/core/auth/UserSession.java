/*
 * Plain holder for the logged-in user's session values: codes, names, email, nickname,
 * qualification, parent member code, company name, tenant and role, each with a getter and setter
 * and no validation.
 */
package cn.com.qj.bff.core.auth;

/**
 * 登录用户会话
 */
public class UserSession {

	private String userPcode;

	private String userName;

	/**
	 * The name is spelled userEmial, as in UmUserDomainBean and UmUserReDomainBean; keep the three
	 * consistent if any is renamed.
	 */
	private String userEmial;

	private String userNickname;

	/**
	 * Holds a qualification code of the same kind that UserComCon writes into
	 * UmUserDomainBean.userinfoQuality.
	 */
	private String userinfoQuality;

	private String userinfoParentCode;

	private String merberCompname;

	/**
	 * Tenant that scopes this user; UserComCon reads the tenant from the request instead.
	 */
	private String tenantCode;

	private String roleCode;

	public String getUserPcode() {
		return userPcode;
	}

	public void setUserPcode(String userPcode) {
		this.userPcode = userPcode;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getUserEmial() {
		return userEmial;
	}

	public void setUserEmial(String userEmial) {
		this.userEmial = userEmial;
	}

	public String getUserNickname() {
		return userNickname;
	}

	public void setUserNickname(String userNickname) {
		this.userNickname = userNickname;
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

	public String getMerberCompname() {
		return merberCompname;
	}

	public void setMerberCompname(String merberCompname) {
		this.merberCompname = merberCompname;
	}

	public String getTenantCode() {
		return tenantCode;
	}

	public void setTenantCode(String tenantCode) {
		this.tenantCode = tenantCode;
	}

	public String getRoleCode() {
		return roleCode;
	}

	public void setRoleCode(String roleCode) {
		this.roleCode = roleCode;
	}
}
