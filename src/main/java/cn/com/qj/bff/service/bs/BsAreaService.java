/*
 * Pages area records: the caller's filter map is copied into a bs.area.queryAreaPage router call
 * through the inherited htmlIBaseService, and the reply is read as a SupQueryResult of
 * BsAreaReDomain rows.
 */
package cn.com.qj.bff.service.bs;

import cn.com.qj.bff.common.send.PostParamMap;
import cn.com.qj.bff.common.send.SupperFacade;
import cn.com.qj.bff.domain.bs.BsAreaReDomain;

import com.yqbsoft.laser.service.suppercore.transformer.SupQueryResult;

import java.util.Map;

import org.springframework.stereotype.Repository;

/**
 * 地区
 */
@Repository
public class BsAreaService extends SupperFacade {

	public SupQueryResult<BsAreaReDomain> queryAreaPage(Map<String, Object> map) {
		PostParamMap<String, Object> pmap = new PostParamMap<String, Object>("bs.area.queryAreaPage");
		pmap.putAll(map);
		return htmlIBaseService.sendReSupObject(pmap, BsAreaReDomain.class);
	}
}
