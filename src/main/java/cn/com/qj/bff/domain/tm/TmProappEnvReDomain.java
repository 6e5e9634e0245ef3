/*
 * Returned application environment with an app code, an exchange URL and a domain;
 * UmUserDomainBean holds a list of these per member.
 */
package cn.com.qj.bff.domain.tm;

/**
 * 应用环境（返回）
 */
public class TmProappEnvReDomain {

	private String proappCode;

	private String tginfoExchangeurl;

	/**
	 * Plain string; not checked as a domain name.
	 */
	private String proappEnvDomain;

	public String getProappCode() {
		return proappCode;
	}

	public void setProappCode(String proappCode) {
		this.proappCode = proappCode;
	}

	public String getTginfoExchangeurl() {
		return tginfoExchangeurl;
	}

	public void setTginfoExchangeurl(String tginfoExchangeurl) {
		this.tginfoExchangeurl = tginfoExchangeurl;
	}

	public String getProappEnvDomain() {
		return proappEnvDomain;
	}

	public void setProappEnvDomain(String proappEnvDomain) {
		this.proappEnvDomain = proappEnvDomain;
	}
}
