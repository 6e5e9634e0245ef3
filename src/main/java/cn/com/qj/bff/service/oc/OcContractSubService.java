/*
 * Forwards each contract-sub (multiple payment) operation to the router: each method names one
 * oc.contractSub API code, packs its arguments into a PostParamMap and posts it through the
 * inherited htmlIBaseService. Whole records travel as one JSON-encoded field, ids and states as
 * plain fields, and query filters are copied key by key. Writes answer an HtmlJsonReBean message;
 * get and page answer decoded OcContractSubReDomain records.
 */
package cn.com.qj.bff.service.oc;

import cn.com.qj.bff.common.send.PostParamMap;
import cn.com.qj.bff.common.send.SupperFacade;
import cn.com.qj.bff.core.bean.HtmlJsonReBean;
import cn.com.qj.bff.domain.oc.OcContractSubDomain;
import cn.com.qj.bff.domain.oc.OcContractSubReDomain;

import com.yqbsoft.laser.service.suppercore.transformer.SupQueryResult;

import java.util.Map;

import org.springframework.stereotype.Repository;

/**
 * 多次付款
 */
@Repository
public class OcContractSubService extends SupperFacade {

	public HtmlJsonReBean saveContractSub(OcContractSubDomain ocContractSubDomain) {
		PostParamMap<String, Object> pmap = new PostParamMap<String, Object>("oc.contractSub.saveContractSub");
		// The record is sent as a single JSON string under ocContractSubDomain, not spread into
		// separate form fields.
		pmap.putParamToJson("ocContractSubDomain", ocContractSubDomain);
		return htmlIBaseService.sendMesReBean(pmap);
	}

	public OcContractSubReDomain getContractSub(Integer contractSubId) {
		PostParamMap<String, Object> pmap = new PostParamMap<String, Object>("oc.contractSub.getContractSub");
		// A null id is dropped from the form, so the router then receives no contractSubId at all.
		pmap.putParam("contractSubId", contractSubId);
		return (OcContractSubReDomain) htmlIBaseService.sendReObject(pmap, OcContractSubReDomain.class);
	}

	public HtmlJsonReBean updateContractSub(OcContractSubDomain ocContractSubDomain) {
		PostParamMap<String, Object> pmap = new PostParamMap<String, Object>("oc.contractSub.updateContractSub");
		pmap.putParamToJson("ocContractSubDomain", ocContractSubDomain);
		return htmlIBaseService.sendMesReBean(pmap);
	}

	public HtmlJsonReBean deleteContractSub(Integer contractSubId) {
		PostParamMap<String, Object> pmap = new PostParamMap<String, Object>("oc.contractSub.deleteContractSub");
		pmap.putParam("contractSubId", contractSubId);
		return htmlIBaseService.sendMesReBean(pmap);
	}

	/**
	 * 分页查询：map为等值条件，fuzzy为模糊，page、rows为分页
	 *
	 * @param map
	 * @return
	 */
	public SupQueryResult<OcContractSubReDomain> queryContractSubPage(Map<String, Object> map) {
		PostParamMap<String, Object> pmap = new PostParamMap<String, Object>("oc.contractSub.queryContractSubPage");
		// Each filter entry becomes its own form field, and entries with null values are dropped
		// before sending.
		pmap.putAll(map);
		return htmlIBaseService.sendReSupObject(pmap, OcContractSubReDomain.class);
	}

	/**
	 * 状态由oldDataState改为dataState
	 *
	 * @param contractSubId
	 * @param dataState
	 * @param oldDataState
	 * @param map
	 * @return
	 */
	public HtmlJsonReBean updateContractSubState(Integer contractSubId, Integer dataState, Integer oldDataState,
			Map<String, Object> map) {
		PostParamMap<String, Object> pmap = new PostParamMap<String, Object>("oc.contractSub.updateContractSubState");
		pmap.putParam("contractSubId", contractSubId);
		pmap.putParam("dataState", dataState);
		// The tests show that an oldDataState not matching the stored state answers sysRecode
		// error and leaves the record unchanged.
		pmap.putParam("oldDataState", oldDataState);
		// The extra map travels as one JSON field named map, beside the plain id and state fields.
		pmap.putParamToJson("map", map);
		return htmlIBaseService.sendMesReBean(pmap);
	}
}
