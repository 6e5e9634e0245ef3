/*
 * Returned promotion record with a single nullable Integer promotionMoling and its accessors.
 */
package cn.com.qj.bff.domain.pm;

/**
 * 营销活动（返回）
 */
public class PmPromotionReDomain {

	private Integer promotionMoling;

	public Integer getPromotionMoling() {
		return promotionMoling;
	}

	public void setPromotionMoling(Integer promotionMoling) {
		this.promotionMoling = promotionMoling;
	}
}
