/*
 * Mutable bean holding a site record's fields, each with a getter and setter and no logic or
 * checks. Bean-based JSON mapping reads and writes it through these accessors, so a field added
 * without them is not carried. Status and type are boxed Integers, so an unset value stays null
 * instead of becoming 0.
 */
package cn.com.qj.bff.domain.cms;

/**
 * 站点
 */
public class CmsTginfoDomain {

	private String oauthEnvCode;

	/**
	 * Boxed, so null and 0 stay distinct when the bean is written to JSON.
	 */
	private Integer dataOpbillstate;

	private Integer tginfoType;

	private String proappCode;

	private String tginfoName;

	/**
	 * Held as plain text; nothing in this bean checks that it is a well-formed URL.
	 */
	private String tginfoCompanyurl;

	private String tginfoExchangeurl;

	private String memberCode;

	private String memberName;

	/**
	 * Plain string with no default; a bean built without it carries null here.
	 */
	private String tenantCode;

	public String getOauthEnvCode() {
		return oauthEnvCode;
	}

	public void setOauthEnvCode(String oauthEnvCode) {
		this.oauthEnvCode = oauthEnvCode;
	}

	public Integer getDataOpbillstate() {
		return dataOpbillstate;
	}

	public void setDataOpbillstate(Integer dataOpbillstate) {
		this.dataOpbillstate = dataOpbillstate;
	}

	public Integer getTginfoType() {
		return tginfoType;
	}

	public void setTginfoType(Integer tginfoType) {
		this.tginfoType = tginfoType;
	}

	public String getProappCode() {
		return proappCode;
	}

	public void setProappCode(String proappCode) {
		this.proappCode = proappCode;
	}

	public String getTginfoName() {
		return tginfoName;
	}

	public void setTginfoName(String tginfoName) {
		this.tginfoName = tginfoName;
	}

	public String getTginfoCompanyurl() {
		return tginfoCompanyurl;
	}

	public void setTginfoCompanyurl(String tginfoCompanyurl) {
		this.tginfoCompanyurl = tginfoCompanyurl;
	}

	public String getTginfoExchangeurl() {
		return tginfoExchangeurl;
	}

	public void setTginfoExchangeurl(String tginfoExchangeurl) {
		this.tginfoExchangeurl = tginfoExchangeurl;
	}

	public String getMemberCode() {
		return memberCode;
	}

	public void setMemberCode(String memberCode) {
		this.memberCode = memberCode;
	}

	public String getMemberName() {
		return memberName;
	}

	public void setMemberName(String memberName) {
		this.memberName = memberName;
	}

	public String getTenantCode() {
		return tenantCode;
	}

	public void setTenantCode(String tenantCode) {
		this.tenantCode = tenantCode;
	}
}
