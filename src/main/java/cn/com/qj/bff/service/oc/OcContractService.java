/*
 * Fetches one contract: the caller's map, which should carry the contract code and tenant, is
 * forwarded key by key to oc.contract.getContractByCode, and the reply is read as
 * OcContractReDomain, or null when the router answers no body.
 */
package cn.com.qj.bff.service.oc;

import cn.com.qj.bff.common.send.PostParamMap;
import cn.com.qj.bff.common.send.SupperFacade;
import cn.com.qj.bff.domain.oc.OcContractReDomain;

import java.util.Map;

import org.springframework.stereotype.Repository;

/**
 * 合同
 */
@Repository
public class OcContractService extends SupperFacade {

	/**
	 * 按合同号和租户取合同
	 *
	 * @param map
	 * @return
	 */
	public OcContractReDomain getContractByCode(Map<String, Object> map) {
		PostParamMap<String, Object> pmap = new PostParamMap<String, Object>("oc.contract.getContractByCode");
		pmap.putAll(map);
		return (OcContractReDomain) htmlIBaseService.sendReObject(pmap, OcContractReDomain.class);
	}
}
