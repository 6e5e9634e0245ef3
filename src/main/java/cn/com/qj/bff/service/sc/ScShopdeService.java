/*
 * Saves and pages shop records through the router: a save posts the whole ScShopdeDomain as one
 * JSON field to sc.shopde.saveShopde, and a page query copies the filter map into the form and
 * reads rows back as the same ScShopdeDomain class used for saving.
 */
package cn.com.qj.bff.service.sc;

import cn.com.qj.bff.common.send.PostParamMap;
import cn.com.qj.bff.common.send.SupperFacade;
import cn.com.qj.bff.core.bean.HtmlJsonReBean;
import cn.com.qj.bff.domain.sc.ScShopdeDomain;

import com.yqbsoft.laser.service.suppercore.transformer.SupQueryResult;

import java.util.Map;

import org.springframework.stereotype.Repository;

/**
 * 店铺
 */
@Repository
public class ScShopdeService extends SupperFacade {

	public HtmlJsonReBean saveShopde(ScShopdeDomain scShopdeDomain) {
		PostParamMap<String, Object> pmap = new PostParamMap<String, Object>("sc.shopde.saveShopde");
		pmap.putParamToJson("scShopdeDomain", scShopdeDomain);
		return htmlIBaseService.sendMesReBean(pmap);
	}

	public SupQueryResult<ScShopdeDomain> queryShopdePage(Map<String, Object> map) {
		PostParamMap<String, Object> pmap = new PostParamMap<String, Object>("sc.shopde.queryShopdePage");
		pmap.putAll(map);
		return htmlIBaseService.sendReSupObject(pmap, ScShopdeDomain.class);
	}
}
