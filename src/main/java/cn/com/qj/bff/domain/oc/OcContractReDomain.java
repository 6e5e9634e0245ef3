/*
 * Contract record that carries a bill code, contract type, goods supplier code, several member
 * code and name pairs, and a deposit flag, as a plain bean with no logic.
 */
package cn.com.qj.bff.domain.oc;

/**
 * 合同
 */
public class OcContractReDomain {

	/**
	 * OcContractSubDomain has a field of the same name, which ties payment records to a contract
	 * by this value.
	 */
	private String contractBillcode;

	private String contractType;

	private String goodsSupplierCode;

	private String memberBcode;

	private String memberCode;

	private String memberName;

	private String memberCcode;

	private String memberCname;

	/**
	 * deposit is a Boolean wrapper, so it can be null as well as true or false. Unboxing a null
	 * value in a condition such as if (getDeposit()) throws NullPointerException.
	 */
	private Boolean deposit;

	public String getContractBillcode() {
		return contractBillcode;
	}

	public void setContractBillcode(String contractBillcode) {
		this.contractBillcode = contractBillcode;
	}

	public String getContractType() {
		return contractType;
	}

	public void setContractType(String contractType) {
		this.contractType = contractType;
	}

	public String getGoodsSupplierCode() {
		return goodsSupplierCode;
	}

	public void setGoodsSupplierCode(String goodsSupplierCode) {
		this.goodsSupplierCode = goodsSupplierCode;
	}

	public String getMemberBcode() {
		return memberBcode;
	}

	public void setMemberBcode(String memberBcode) {
		this.memberBcode = memberBcode;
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

	public Boolean getDeposit() {
		return deposit;
	}

	public void setDeposit(Boolean deposit) {
		this.deposit = deposit;
	}
}
