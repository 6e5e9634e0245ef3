/*
 * Forwards goods-file record operations to the router, one rs.goodsFile API code per method,
 * through the inherited htmlIBaseService. Records and lists go as a single JSON field, ids and
 * states as plain fields, and page filters key by key. Writes answer an HtmlJsonReBean message and
 * reads answer decoded RsGoodsFileReDomain records.
 */
package cn.com.qj.bff.service.rs;

import cn.com.qj.bff.common.send.PostParamMap;
import cn.com.qj.bff.common.send.SupperFacade;
import cn.com.qj.bff.core.bean.HtmlJsonReBean;
import cn.com.qj.bff.domain.rs.RsGoodsFileDomain;
import cn.com.qj.bff.domain.rs.RsGoodsFileReDomain;

import com.yqbsoft.laser.service.suppercore.transformer.SupQueryResult;

import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Repository;

/**
 * 商品文件
 */
@Repository
public class RsGoodsOtherService extends SupperFacade {

	/**
	 * Single-record save, overloaded with the list version below; which one runs is chosen by the
	 * argument's declared type at compile time.
	 */
	public HtmlJsonReBean saveGoodsFile(RsGoodsFileDomain rsGoodsFileDomain) {
		PostParamMap<String, Object> pmap = new PostParamMap<String, Object>("rs.goodsFile.saveGoodsFile");
		pmap.putParamToJson("rsGoodsFileDomain", rsGoodsFileDomain);
		return htmlIBaseService.sendMesReBean(pmap);
	}

	/**
	 * 批量保存
	 *
	 * @param rsGoodsFileDomainList
	 * @return
	 */
	public HtmlJsonReBean saveGoodsFile(List<RsGoodsFileDomain> rsGoodsFileDomainList) {
		// The whole list is posted as one JSON array under rsGoodsFileDomainList to the batch API
		// code, so one router call carries every entry; an empty list still makes the call.
		PostParamMap<String, Object> pmap = new PostParamMap<String, Object>("rs.goodsFile.saveGoodsFileBatch");
		pmap.putParamToJson("rsGoodsFileDomainList", rsGoodsFileDomainList);
		return htmlIBaseService.sendMesReBean(pmap);
	}

	/**
	 * Only delegates to the list overload of saveGoodsFile, so both names reach the same batch API
	 * code.
	 */
	public HtmlJsonReBean saveGoodsFiles(List<RsGoodsFileDomain> rsGoodsFileDomainList) {
		return saveGoodsFile(rsGoodsFileDomainList);
	}

	/**
	 * Read as RsGoodsFileReDomain, not the RsGoodsFileDomain used for writing; a null body from
	 * the router gives null.
	 */
	public RsGoodsFileReDomain getGoodsFile(Integer goodsFileId) {
		PostParamMap<String, Object> pmap = new PostParamMap<String, Object>("rs.goodsFile.getGoodsFile");
		pmap.putParam("goodsFileId", goodsFileId);
		return (RsGoodsFileReDomain) htmlIBaseService.sendReObject(pmap, RsGoodsFileReDomain.class);
	}

	public HtmlJsonReBean updateGoodsFile(RsGoodsFileDomain rsGoodsFileDomain) {
		PostParamMap<String, Object> pmap = new PostParamMap<String, Object>("rs.goodsFile.updateGoodsFile");
		pmap.putParamToJson("rsGoodsFileDomain", rsGoodsFileDomain);
		return htmlIBaseService.sendMesReBean(pmap);
	}

	public HtmlJsonReBean deleteGoodsFile(Integer goodsFileId) {
		PostParamMap<String, Object> pmap = new PostParamMap<String, Object>("rs.goodsFile.deleteGoodsFile");
		pmap.putParam("goodsFileId", goodsFileId);
		return htmlIBaseService.sendMesReBean(pmap);
	}

	public SupQueryResult<RsGoodsFileReDomain> queryGoodsFilePage(Map<String, Object> map) {
		PostParamMap<String, Object> pmap = new PostParamMap<String, Object>("rs.goodsFile.queryGoodsFilePage");
		// Each filter entry becomes its own form field, and null values are dropped before
		// sending.
		pmap.putAll(map);
		return htmlIBaseService.sendReSupObject(pmap, RsGoodsFileReDomain.class);
	}

	/**
	 * 状态由oldDataState改为dataState
	 *
	 * @param goodsFileId
	 * @param dataState
	 * @param oldDataState
	 * @return
	 */
	public HtmlJsonReBean updateGoodsFileState(Integer goodsFileId, Integer dataState, Integer oldDataState) {
		PostParamMap<String, Object> pmap = new PostParamMap<String, Object>("rs.goodsFile.updateGoodsFileState");
		pmap.putParam("goodsFileId", goodsFileId);
		pmap.putParam("dataState", dataState);
		// dataState is the target state and oldDataState the state expected now; both go as plain
		// fields, with no extra JSON map unlike the contract-sub version.
		pmap.putParam("oldDataState", oldDataState);
		return htmlIBaseService.sendMesReBean(pmap);
	}
}
