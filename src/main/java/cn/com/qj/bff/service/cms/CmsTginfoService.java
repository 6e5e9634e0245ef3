/*
 * Sends a list of site records for batch saving. The list becomes JSON under one parameter on a
 * map tagged with the cms.tginfo.saveTginfoBatch API code.
 */
package cn.com.qj.bff.service.cms;

import cn.com.qj.bff.common.send.PostParamMap;
import cn.com.qj.bff.common.send.SupperFacade;
import cn.com.qj.bff.core.bean.HtmlJsonReBean;
import cn.com.qj.bff.domain.cms.CmsTginfoDomain;

import java.util.List;

import org.springframework.stereotype.Repository;

/**
 * 站点
 */
@Repository
public class CmsTginfoService extends SupperFacade {

	public HtmlJsonReBean saveTginfoBatch(List<CmsTginfoDomain> cmsTginfoDomainList) {
		PostParamMap<String, Object> pmap = new PostParamMap<String, Object>("cms.tginfo.saveTginfoBatch");
		// A null list is not added, so the map is sent with no parameters.
		pmap.putParamToJson("cmsTginfoDomainList", cmsTginfoDomainList);
		return htmlIBaseService.sendMesReBean(pmap);
	}
}
