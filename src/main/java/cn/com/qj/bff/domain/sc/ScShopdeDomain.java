/*
 * Shop record with a name, owning member code and name, two URL strings and a tenant. UserComCon's
 * duplicate check queries shops by shopdeName within a tenant.
 */
package cn.com.qj.bff.domain.sc;

/**
 * 店铺
 */
public class ScShopdeDomain {

	/**
	 * UserComCon.check treats any existing shop with this name in the tenant as a duplicate and
	 * stops registration.
	 */
	private String shopdeName;

	private String memberName;

	private String memberCode;

	/**
	 * Plain string; nothing here validates it as a URL.
	 */
	private String shopdeCompanyurl;

	/**
	 * Also a plain string with no format check.
	 */
	private String shopdeExchangeurl;

	private String tenantCode;

	public String getShopdeName() {
		return shopdeName;
	}

	public void setShopdeName(String shopdeName) {
		this.shopdeName = shopdeName;
	}

	public String getMemberName() {
		return memberName;
	}

	public void setMemberName(String memberName) {
		this.memberName = memberName;
	}

	public String getMemberCode() {
		return memberCode;
	}

	public void setMemberCode(String memberCode) {
		this.memberCode = memberCode;
	}

	public String getShopdeCompanyurl() {
		return shopdeCompanyurl;
	}

	public void setShopdeCompanyurl(String shopdeCompanyurl) {
		this.shopdeCompanyurl = shopdeCompanyurl;
	}

	public String getShopdeExchangeurl() {
		return shopdeExchangeurl;
	}

	public void setShopdeExchangeurl(String shopdeExchangeurl) {
		this.shopdeExchangeurl = shopdeExchangeurl;
	}

	public String getTenantCode() {
		return tenantCode;
	}

	public void setTenantCode(String tenantCode) {
		this.tenantCode = tenantCode;
	}
}
