/*
 * Mutable bean for one file attached to a goods record, which RsGoodsOtherService posts to the
 * router as a single JSON field. It holds no logic, and every field may be null.
 */
package cn.com.qj.bff.domain.rs;

/**
 * 商品文件
 */
public class RsGoodsFileDomain {

	/**
	 * Boxed, so a record not yet saved can carry null; getGoodsFile and deleteGoodsFile take an id
	 * of the same type.
	 */
	private Integer goodsFileId;

	private String goodsCode;

	private String goodsFileName;

	private String goodsFileUrl;

	private String goodsFileSort;

	private String tenantCode;

	public Integer getGoodsFileId() {
		return goodsFileId;
	}

	public void setGoodsFileId(Integer goodsFileId) {
		this.goodsFileId = goodsFileId;
	}

	public String getGoodsCode() {
		return goodsCode;
	}

	public void setGoodsCode(String goodsCode) {
		this.goodsCode = goodsCode;
	}

	public String getGoodsFileName() {
		return goodsFileName;
	}

	public void setGoodsFileName(String goodsFileName) {
		this.goodsFileName = goodsFileName;
	}

	public String getGoodsFileUrl() {
		return goodsFileUrl;
	}

	public void setGoodsFileUrl(String goodsFileUrl) {
		this.goodsFileUrl = goodsFileUrl;
	}

	public String getGoodsFileSort() {
		return goodsFileSort;
	}

	public void setGoodsFileSort(String goodsFileSort) {
		this.goodsFileSort = goodsFileSort;
	}

	public String getTenantCode() {
		return tenantCode;
	}

	public void setTenantCode(String tenantCode) {
		this.tenantCode = tenantCode;
	}
}
