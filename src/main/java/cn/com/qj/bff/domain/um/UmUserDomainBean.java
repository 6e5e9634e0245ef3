/*
 * Combined request bean for registering a member and its login user: company details,
 * qualification, tenant, parent member, region codes and names, login fields and role, plus lists
 * of application environments and qualification applications. UserComCon.saveUserStoreCommon
 * overwrites userinfoQuality, userType, tenantCode and dataState before sending, so values a
 * client sets there are replaced. check reads userinfoCompname and userPhone for duplicates.
 * Fields are plain, with no validation or defaults.
 */
package cn.com.qj.bff.domain.um;

import cn.com.qj.bff.domain.tm.TmProappEnvReDomain;

import java.util.List;

/**
 * 会员及其登录用户
 */
public class UmUserDomainBean {

	/**
	 * When not blank, UserComCon.check rejects registration if a member with this name and
	 * qualification already exists in the tenant.
	 */
	private String userinfoCompname;

	private String userinfoCorp;

	private String userinfoCoid;

	/**
	 * Overwritten by saveUserStoreCommon with its qualification argument.
	 */
	private String userinfoQuality;

	/**
	 * Set to 0 by saveUserStoreCommon for every registration sent from there.
	 */
	private Integer userType;

	/**
	 * Replaced with the request's tenant in saveUserStoreCommon, so a client-supplied tenant never
	 * reaches the send.
	 */
	private String tenantCode;

	/**
	 * Parent code and name are separate fields; nothing here keeps them consistent.
	 */
	private String userinfoParentCode;

	private String userinfoParentName;

	/**
	 * May be null; nothing in this bean creates the list.
	 */
	private List<TmProappEnvReDomain> tmProappEnvList;

	/**
	 * Same as above: null unless the caller sets it.
	 */
	private List<UmUserinfoapplyDomain> umUserinfoapplyDomainList;

	private String userEmial;

	/**
	 * Used both for the phone duplicate check and to build the verification cache key. A null
	 * phone skips the duplicate check but still builds the key VerificationCode-null.
	 */
	private String userPhone;

	/**
	 * Each region level has a code and a name held separately; nothing here fills one from the
	 * other.
	 */
	private String provinceCode;

	private String provinceName;

	private String cityCode;

	private String cityName;

	private String areaCode;

	private String areaName;

	private String userPcode;

	private String userName;

	private String userNickname;

	/**
	 * saveUserStoreCommon sets 0 when the member is opened directly and 4 when it waits for
	 * review.
	 */
	private Integer dataState;

	/**
	 * Held as a plain String and returned by its getter like any other field.
	 */
	private String userPwsswd;

	private String employeeCode;

	private String userImgpath;

	private String userRelname;

	/**
	 * Role code, the same kind of value that UserSession carries.
	 */
	private String roleCode;

	public String getUserinfoCompname() {
		return userinfoCompname;
	}

	public void setUserinfoCompname(String userinfoCompname) {
		this.userinfoCompname = userinfoCompname;
	}

	public String getUserinfoCorp() {
		return userinfoCorp;
	}

	public void setUserinfoCorp(String userinfoCorp) {
		this.userinfoCorp = userinfoCorp;
	}

	public String getUserinfoCoid() {
		return userinfoCoid;
	}

	public void setUserinfoCoid(String userinfoCoid) {
		this.userinfoCoid = userinfoCoid;
	}

	public String getUserinfoQuality() {
		return userinfoQuality;
	}

	public void setUserinfoQuality(String userinfoQuality) {
		this.userinfoQuality = userinfoQuality;
	}

	public Integer getUserType() {
		return userType;
	}

	public void setUserType(Integer userType) {
		this.userType = userType;
	}

	public String getTenantCode() {
		return tenantCode;
	}

	public void setTenantCode(String tenantCode) {
		this.tenantCode = tenantCode;
	}

	public String getUserinfoParentCode() {
		return userinfoParentCode;
	}

	public void setUserinfoParentCode(String userinfoParentCode) {
		this.userinfoParentCode = userinfoParentCode;
	}

	public String getUserinfoParentName() {
		return userinfoParentName;
	}

	public void setUserinfoParentName(String userinfoParentName) {
		this.userinfoParentName = userinfoParentName;
	}

	public List<TmProappEnvReDomain> getTmProappEnvList() {
		return tmProappEnvList;
	}

	public void setTmProappEnvList(List<TmProappEnvReDomain> tmProappEnvList) {
		this.tmProappEnvList = tmProappEnvList;
	}

	public List<UmUserinfoapplyDomain> getUmUserinfoapplyDomainList() {
		return umUserinfoapplyDomainList;
	}

	public void setUmUserinfoapplyDomainList(List<UmUserinfoapplyDomain> umUserinfoapplyDomainList) {
		this.umUserinfoapplyDomainList = umUserinfoapplyDomainList;
	}

	public String getUserEmial() {
		return userEmial;
	}

	public void setUserEmial(String userEmial) {
		this.userEmial = userEmial;
	}

	public String getUserPhone() {
		return userPhone;
	}

	public void setUserPhone(String userPhone) {
		this.userPhone = userPhone;
	}

	public String getProvinceCode() {
		return provinceCode;
	}

	public void setProvinceCode(String provinceCode) {
		this.provinceCode = provinceCode;
	}

	public String getProvinceName() {
		return provinceName;
	}

	public void setProvinceName(String provinceName) {
		this.provinceName = provinceName;
	}

	public String getCityCode() {
		return cityCode;
	}

	public void setCityCode(String cityCode) {
		this.cityCode = cityCode;
	}

	public String getCityName() {
		return cityName;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	public String getAreaCode() {
		return areaCode;
	}

	public void setAreaCode(String areaCode) {
		this.areaCode = areaCode;
	}

	public String getAreaName() {
		return areaName;
	}

	public void setAreaName(String areaName) {
		this.areaName = areaName;
	}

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

	public String getUserNickname() {
		return userNickname;
	}

	public void setUserNickname(String userNickname) {
		this.userNickname = userNickname;
	}

	public Integer getDataState() {
		return dataState;
	}

	public void setDataState(Integer dataState) {
		this.dataState = dataState;
	}

	public String getUserPwsswd() {
		return userPwsswd;
	}

	public void setUserPwsswd(String userPwsswd) {
		this.userPwsswd = userPwsswd;
	}

	public String getEmployeeCode() {
		return employeeCode;
	}

	public void setEmployeeCode(String employeeCode) {
		this.employeeCode = employeeCode;
	}

	public String getUserImgpath() {
		return userImgpath;
	}

	public void setUserImgpath(String userImgpath) {
		this.userImgpath = userImgpath;
	}

	public String getUserRelname() {
		return userRelname;
	}

	public void setUserRelname(String userRelname) {
		this.userRelname = userRelname;
	}

	public String getRoleCode() {
		return roleCode;
	}

	public void setRoleCode(String roleCode) {
		this.roleCode = roleCode;
	}
}
