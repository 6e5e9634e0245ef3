/*
 * Forwards a caller-built map to the wa.waiteruser.updateWaiterDataState API and returns the
 * sender's result.
 */
package cn.com.qj.bff.service.wa;

import cn.com.qj.bff.common.send.PostParamMap;
import cn.com.qj.bff.common.send.SupperFacade;
import cn.com.qj.bff.core.bean.HtmlJsonReBean;

import java.util.Map;

import org.springframework.stereotype.Repository;

/**
 * 近期注册用户
 */
@Repository
public class WaWaiteruserService extends SupperFacade {

	/**
	 * 按会员（memberBcode）和租户改用户状态为dataState
	 *
	 * @param map
	 * @return
	 */
	public HtmlJsonReBean updateWaiterDataState(Map<String, Object> map) {
		PostParamMap<String, Object> pmap = new PostParamMap<String, Object>("wa.waiteruser.updateWaiterDataState");
		// Values are copied as they are, not turned into JSON as putParamToJson does, and a null
		// map throws in putAll.
		pmap.putAll(map);
		return htmlIBaseService.sendMesReBean(pmap);
	}
}
