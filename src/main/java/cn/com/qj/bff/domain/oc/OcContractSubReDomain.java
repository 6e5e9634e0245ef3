/*
 * Payment record as returned, adding a nullable Integer dataState to the fields of
 * OcContractSubDomain.
 */
package cn.com.qj.bff.domain.oc;

/**
 * 多次付款（返回）
 */
public class OcContractSubReDomain extends OcContractSubDomain {

	private Integer dataState;

	public Integer getDataState() {
		return dataState;
	}

	public void setDataState(Integer dataState) {
		this.dataState = dataState;
	}
}
