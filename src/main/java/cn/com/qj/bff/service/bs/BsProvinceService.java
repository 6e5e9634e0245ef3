/*
 * Pages province records: the caller's filter map is copied into a bs.province.queryProvincePage
 * router call through the inherited htmlIBaseService, and the reply is read as a SupQueryResult of
 * BsProvinceReDomain rows.
 */
package cn.com.qj.bff.service.bs;

import cn.com.qj.bff.common.send.PostParamMap;
import cn.com.qj.bff.common.send.SupperFacade;
import cn.com.qj.bff.domain.bs.BsProvinceReDomain;

import com.yqbsoft.laser.service.suppercore.transformer.SupQueryResult;

import java.util.Map;

import org.springframework.stereotype.Repository;

/**
 * 省
 */
@Repository
public class BsProvinceService extends SupperFacade {

	public SupQueryResult<BsProvinceReDomain> queryProvincePage(Map<String, Object> map) {
		PostParamMap<String, Object> pmap = new PostParamMap<String, Object>("bs.province.queryProvincePage");
		pmap.putAll(map);
		return htmlIBaseService.sendReSupObject(pmap, BsProvinceReDomain.class);
	}
}
