/*
 * Record for one of several payments against a contract, linked by contractBillcode. It holds two
 * BigDecimal amounts, a payment mode, member code and name pairs, a memo and a tenant, with plain
 * getters and setters and no checks.
 */
package cn.com.qj.bff.domain.oc;

import java.math.BigDecimal;

/**
 * 多次付款
 */
public class OcContractSubDomain {

	/**
	 * Integer wrapper, so an unset id is null rather than 0.
	 */
	private Integer contractSubId;

	private String contractBillcode;

	/**
	 * BigDecimal amount. Compare amounts with compareTo rather than equals, since equals also
	 * compares scale: 1.0 and 1.00 are not equal under equals.
	 */
	private BigDecimal contractSubGmoney;

	/**
	 * Same scale caveat as contractSubGmoney; a null value means no amount was set.
	 */
	private BigDecimal contractSubPmoney;

	/**
	 * Payment mode kept as a free string; no set of allowed values is enforced here.
	 */
	private String contractSubPmode;

	private String memberCode;

	private String memberName;

	private String memberCcode;

	private String memberCname;

	private String memberBcode;

	private String memberBname;

	/**
	 * Free-text note, stored as given.
	 */
	private String memo;

	/**
	 * Tenant is set per record; UserComCon fills the same kind of field from the request on its
	 * own beans.
	 */
	private String tenantCode;

	public Integer getContractSubId() {
		return contractSubId;
	}

	public void setContractSubId(Integer contractSubId) {
		this.contractSubId = contractSubId;
	}

	public String getContractBillcode() {
		return contractBillcode;
	}

	public void setContractBillcode(String contractBillcode) {
		this.contractBillcode = contractBillcode;
	}

	public BigDecimal getContractSubGmoney() {
		return contractSubGmoney;
	}

	public void setContractSubGmoney(BigDecimal contractSubGmoney) {
		this.contractSubGmoney = contractSubGmoney;
	}

	public BigDecimal getContractSubPmoney() {
		return contractSubPmoney;
	}

	public void setContractSubPmoney(BigDecimal contractSubPmoney) {
		this.contractSubPmoney = contractSubPmoney;
	}

	public String getContractSubPmode() {
		return contractSubPmode;
	}

	public void setContractSubPmode(String contractSubPmode) {
		this.contractSubPmode = contractSubPmode;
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

	public String getMemberCcode() {
		return memberCcode;
	}

	public void setMemberCcode(String memberCcode) {
		this.memberCcode = memberCcode;
	}

	public String getMemberCname() {
		return memberCname;
	}

	public void setMemberCname(String memberCname) {
		this.memberCname = memberCname;
	}

	public String getMemberBcode() {
		return memberBcode;
	}

	public void setMemberBcode(String memberBcode) {
		this.memberBcode = memberBcode;
	}

	public String getMemberBname() {
		return memberBname;
	}

	public void setMemberBname(String memberBname) {
		this.memberBname = memberBname;
	}

	public String getMemo() {
		return memo;
	}

	public void setMemo(String memo) {
		this.memo = memo;
	}

	public String getTenantCode() {
		return tenantCode;
	}

	public void setTenantCode(String tenantCode) {
		this.tenantCode = tenantCode;
	}
}
