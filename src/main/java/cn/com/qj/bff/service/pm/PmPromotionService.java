/*
 * Looks up one promotion by tenant and promotion code through pm.promotion.getPromotionByCode,
 * reading the reply as PmPromotionReDomain; a null code is left out of the form rather than sent.
 */
package cn.com.qj.bff.service.pm;

import cn.com.qj.bff.common.send.PostParamMap;
import cn.com.qj.bff.common.send.SupperFacade;
import cn.com.qj.bff.domain.pm.PmPromotionReDomain;

import org.springframework.stereotype.Repository;

/**
 * 营销活动
 */
@Repository
public class PmPromotionService extends SupperFacade {

	public PmPromotionReDomain getPromotionByCode(String tenantCode, String promotionCode) {
		PostParamMap<String, Object> pmap = new PostParamMap<String, Object>("pm.promotion.getPromotionByCode");
		pmap.putParam("tenantCode", tenantCode);
		pmap.putParam("promotionCode", promotionCode);
		return (PmPromotionReDomain) htmlIBaseService.sendReObject(pmap, PmPromotionReDomain.class);
	}
}
