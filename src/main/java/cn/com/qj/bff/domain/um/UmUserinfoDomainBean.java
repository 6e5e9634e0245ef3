/*
 * Member record with id, company name, corp, coid and tenant; UmUserinfoReDomainBean extends it
 * with more returned fields.
 */
package cn.com.qj.bff.domain.um;

/**
 * 会员
 */
public class UmUserinfoDomainBean {

	/**
	 * Integer wrapper, so an unset id is null rather than 0.
	 */
	private Integer userinfoId;

	/**
	 * UserComCon.check filters members by this name together with qualification and tenant.
	 */
	private String userinfoCompname;

	private String userinfoCorp;

	private String userinfoCoid;

	/**
	 * Tenant scope; member lookups in UserComCon always include it.
	 */
	private String tenantCode;

	public Integer getUserinfoId() {
		return userinfoId;
	}

	public void setUserinfoId(Integer userinfoId) {
		this.userinfoId = userinfoId;
	}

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

	public String getTenantCode() {
		return tenantCode;
	}

	public void setTenantCode(String tenantCode) {
		this.tenantCode = tenantCode;
	}
}
