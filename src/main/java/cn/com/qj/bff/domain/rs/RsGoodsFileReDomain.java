/*
 * Goods file record as returned, adding a nullable Integer dataState to RsGoodsFileDomain.
 */
package cn.com.qj.bff.domain.rs;

/**
 * 商品文件（返回）
 */
public class RsGoodsFileReDomain extends RsGoodsFileDomain {

	private Integer dataState;

	public Integer getDataState() {
		return dataState;
	}

	public void setDataState(Integer dataState) {
		this.dataState = dataState;
	}
}
