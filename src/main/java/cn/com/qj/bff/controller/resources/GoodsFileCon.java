/*
 * Serves JSON endpoints for goods files. The upload endpoints store a multipart file through
 * FileService under the request's tenant; the other endpoints save, get, update, delete, page and
 * batch-save goods file records through RsGoodsOtherService. The upload endpoints differ in how
 * they choose the file sort and owner. uploadGoodsFile sets an owner from the session,
 * uploadGoodsFiles uses the fixed sort "FILE_GD", the channel variant builds "FILE_" plus the
 * channel code, and the rest pass the client's fileSort. Record endpoints overwrite the tenant
 * code with the caller's before delegating. The batch endpoint saves its optional second list only
 * after the first list saves successfully.
 */
package cn.com.qj.bff.controller.resources;

import cn.com.qj.bff.core.auth.UserSession;
import cn.com.qj.bff.core.bean.HtmlJsonReBean;
import cn.com.qj.bff.domain.fm.FmFileReDomainBean;
import cn.com.qj.bff.domain.rs.RsGoodsFileDomain;
import cn.com.qj.bff.domain.rs.RsGoodsFileReDomain;
import cn.com.qj.bff.service.fm.FileService;
import cn.com.qj.bff.service.rs.RsGoodsOtherService;
import cn.com.qj.bff.springmvc.SpringmvcController;

import com.yqbsoft.laser.service.suppercore.transformer.SupQueryResult;
import com.yqbsoft.laser.service.tool.util.JsonUtil;
import com.yqbsoft.laser.service.tool.util.StringUtils;

import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.multipart.MultipartFile;

@Controller
@RequestMapping(value = "/web/rs/goodsFile", name = "商品文件")
public class GoodsFileCon extends SpringmvcController {
    /**
     * Prefix for log keys; each log call appends the method name.
     */
    private static String CODE = "rs.goodsFile.con";

    @Override
    protected String getContext() {
        return "goodsFile";
    }

    @Autowired
    private RsGoodsOtherService rsGoodsOtherService;
    
    @Autowired
    private FileService fileService;
    
    /**
	 * 上传商品文件，平台用户以租户会员为文件归属，其他用户以自身编码为文件归属
	 * 
	 * @param request
	 * @param file
	 *            文本域名file
	 * @param fileSort
	 *            文件类型
	 * @param filelistOcode
	 *            文件批次
	 * @return
	 */
	@RequestMapping(value = "uploadGoodsFile.json", name = "上传商品文件")
	@ResponseBody
	public FmFileReDomainBean uploadGoodsFile(HttpServletRequest request, MultipartFile file, String fileSort,String filelistOcode) {
		// A missing file returns a null body, not an error bean, so callers must treat an empty
		// response as failure; the same holds for every upload endpoint below.
		if (null == file) {
			logger.error(CODE + ".uploadGoodsFile", "param is null");
			return null;
		}
		String tenantCode = getTenantCode(request);
		
		// The owner stays null only on the not-logged-in path, and that path returns before the
		// owner is used.
		String fileOwner = null;
		
		UserSession userSession = getUserSession(request);
		if (null == userSession) {
			logger.error(CODE + ".uploadGoodsFile", "未登陆");
			return null;
		}else {
			// A user whose userinfoQuality is "plat" uploads on behalf of the tenant's member
			// code; every other user owns the file under their own pcode.
			if("plat".equals(userSession.getUserinfoQuality())) {
				fileOwner = getTenantMemberCode(request);
			}else {
				fileOwner = userSession.getUserPcode();
			}
		}
		// saveFileO also receives the owner and the filelistOcode batch; the other upload
		// endpoints call saveFile, which takes neither of them and needs no session.
		return fileService.saveFileO(file,tenantCode,fileSort, fileOwner, filelistOcode);
	}

	@RequestMapping(value = "uploadGoodsFiles.json", name = "上传商品文件(改版)")
	@ResponseBody
	public FmFileReDomainBean uploadGoodsFiles(HttpServletRequest request, MultipartFile file) {
		if (null == file) {
			logger.error(CODE + ".uploadGoodsFiles", "param is null");
			return null;
		}
		String tenantCode = getTenantCode(request);

		// The sort is fixed to "FILE_GD" whatever the client sends, and no session is read.
		return fileService.saveFile(file, tenantCode, "FILE_GD");
	}

	@RequestMapping(value = "uploadGoodsFilesByChannelCode.json", name = "上传渠道商品文件")
	@ResponseBody
	public FmFileReDomainBean uploadGoodsFilesByChannelCode(HttpServletRequest request, MultipartFile file,String channelCode) {
		// channelCode is required because it forms the sort; for example, channel "ABC" stores the
		// file under sort "FILE_ABC".
		if (null == file || StringUtils.isBlank(channelCode)) {
			logger.error(CODE + ".uploadGoodsFilesByChannelCode", "param is null");
			return null;
		}
		String tenantCode = getTenantCode(request);

		return fileService.saveFile(file, tenantCode, "FILE_"+channelCode);
	}

	@RequestMapping(value = "uploadGoodsFileFroAt.json", name = "上传商品文件-竞价")
	@ResponseBody
	public FmFileReDomainBean uploadGoodsFileFroAt(HttpServletRequest request, MultipartFile file, String fileSort) {
		// The log key reuses ".uploadGoodsFile", so failures from this endpoint appear under that
		// method's name.
		if (null == file) {
			logger.error(CODE + ".uploadGoodsFile", "param is null");
			return null;
		}
		String tenantCode = getTenantCode(request);
		// fileSort is passed exactly as given, including null, and no session is checked.
		return fileService.saveFile(file, tenantCode, fileSort);
	}
	
	/**
	 * Behaves like uploadGoodsFileFroAt, as do the Cms, Bus and Brand variants below; each one
	 * logs under its own key.
	 */
	@RequestMapping(value = "uploadGoodsFileForPaas.json", name = "上传商品文件")
	@ResponseBody
	public FmFileReDomainBean uploadGoodsFileForPaas(HttpServletRequest request, MultipartFile file, String fileSort) {
		if (null == file) {
			logger.error(CODE + ".uploadGoodsFileForPaas", "param is null");
			return null;
		}
		String tenantCode = getTenantCode(request);
		return fileService.saveFile(file, tenantCode, fileSort);
	}
	
	@RequestMapping(value = "uploadGoodsFileForCms.json", name = "上传商品文件Cms")
	@ResponseBody
	public FmFileReDomainBean uploadGoodsFileForCms(HttpServletRequest request, MultipartFile file, String fileSort) {
		if (null == file) {
			logger.error(CODE + ".uploadGoodsFileForCms", "param is null");
			return null;
		}
		String tenantCode = getTenantCode(request);
		return fileService.saveFile(file, tenantCode, fileSort);
	}
	
	@RequestMapping(value = "uploadGoodsFileForBus.json", name = "上传商品文件Bus")
	@ResponseBody
	public FmFileReDomainBean uploadGoodsFileForBus(HttpServletRequest request, MultipartFile file, String fileSort) {
		if (null == file) {
			logger.error(CODE + ".uploadGoodsFileForBus", "param is null");
			return null;
		}
		String tenantCode = getTenantCode(request);
		return fileService.saveFile(file, tenantCode, fileSort);
	}
	
	@RequestMapping(value = "uploadGoodsFileFromBrand.json", name = "上传商品文件-商品品牌")
	@ResponseBody
	public FmFileReDomainBean uploadGoodsFileFromBrand(HttpServletRequest request, MultipartFile file, String fileSort) {
		if (null == file) {
			logger.error(CODE + ".uploadGoodsFileFromBrand", "param is null");
			return null;
		}
		String tenantCode = getTenantCode(request);
		return fileService.saveFile(file, tenantCode, fileSort);
	}
    
    /**
     * 增加商品文件
     * @param goodsFileDomain 商品文件
     * @return
     */
    @RequestMapping(value = "saveGoodsFile.json", name = "增加商品文件")
    @ResponseBody
    public HtmlJsonReBean saveGoodsFile(HttpServletRequest request,RsGoodsFileDomain goodsFileDomain) {
        if (null == goodsFileDomain) {
            logger.error(CODE+".saveGoodsFile", "param is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
        }
        // Any tenantCode sent by the client is overwritten with the request's tenant before
        // saving.
        goodsFileDomain.setTenantCode(getTenantCode(request));
        return rsGoodsOtherService.saveGoodsFile(goodsFileDomain);
    }
    
    /**
     * 通过ID获取商品文件
     * @param goodsFileId
     * @return
     */
    @RequestMapping(value = "getGoodsFile.json", name = "获取商品文件信息")
    @ResponseBody
    public RsGoodsFileDomain getGoodsFile(String goodsFileId) {
        // The id is checked for blank and then parsed with Integer.valueOf, so non-numeric text
        // throws NumberFormatException; delete and state update parse the id the same way.
        if (StringUtils.isBlank(goodsFileId)) {
            logger.error(CODE+".getGoodsFile", "param is null");
            return null;
        }
        return rsGoodsOtherService.getGoodsFile(Integer.valueOf(goodsFileId));
    }
    
    /**
     * 更新商品文件
     * @param goodsFileDomain 商品文件
     * @return
     */
    @RequestMapping(value = "updateGoodsFile.json", name = "更新商品文件")
    @ResponseBody
    public HtmlJsonReBean updateGoodsFile(HttpServletRequest request,RsGoodsFileDomain goodsFileDomain) {
        if (null == goodsFileDomain) {
            logger.error(CODE+".updateGoodsFile", "param is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
        }
        // Any tenantCode sent by the client is overwritten with the request's tenant before the
        // update.
        goodsFileDomain.setTenantCode(getTenantCode(request));
        return rsGoodsOtherService.updateGoodsFile(goodsFileDomain);
    }
    
    /**
     * 删除商品文件
     * @param goodsFileId
     * @return
     */
    @RequestMapping(value = "deleteGoodsFile.json", name = "删除商品文件")
    @ResponseBody
    public HtmlJsonReBean deleteGoodsFile(String goodsFileId) {
        if (StringUtils.isBlank(goodsFileId)) {
            logger.error(CODE+".deleteGoodsFile", "param is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
        }
        return rsGoodsOtherService.deleteGoodsFile(Integer.valueOf(goodsFileId));
    }
    
    /**
     * 查询商品文件分页列表
     * @param request
     * @return
     */
    @RequestMapping(value = "queryGoodsFilePage.json", name = "查询商品文件分页列表")
    @ResponseBody
    public SupQueryResult<RsGoodsFileReDomain> queryGoodsFilePage(HttpServletRequest request) {
        // No user code is added here, so the filter is whatever assemMapParam takes from the
        // request, plus ordering and fuzzy matching when a map was built.
        Map<String, Object> param = assemMapParam(request);
        if(null!=param) {
            // 开启排序和模糊查询
            param.put("order", true);
            param.put("fuzzy", true);
        }
        return rsGoodsOtherService.queryGoodsFilePage(param);
    }
    
    /**
     * 通过ID更新商品文件状态
     * @param goodsFileId
     * @param dataState
     * @param oldDataState
     * @return
     */
    @RequestMapping(value = "updateGoodsFileState.json", name = "更新商品文件状态")
    @ResponseBody
    public HtmlJsonReBean updateGoodsFileState(String goodsFileId, Integer dataState, Integer oldDataState) {
        if (StringUtils.isBlank(goodsFileId)) {
            logger.error(CODE+".updateGoodsFileState", "param is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
        }
        return rsGoodsOtherService.updateGoodsFileState(Integer.valueOf(goodsFileId), dataState, oldDataState);
    }


    /**
     * 批量添加商品文件
     *
     * @param request
     * @param paramStr
     * @param paramGoods
     * @return
     */
    @RequestMapping(value = "addGoodsFiles.json", name = "批量添加商品文件")
    @ResponseBody
    public HtmlJsonReBean saveGoodsFiles(HttpServletRequest request, String paramStr, String paramGoods){
        // paramStr is the required JSON array of files, while paramGoods is an optional second
        // array that may be empty or absent.
        if (StringUtils.isEmpty(paramStr)) {
            logger.error(CODE + ".saveResourceGoodsForMem", "param is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
        }
        // A session is required, but only its presence is checked; no user code is copied onto the
        // records.
        UserSession userSession = getUserSession(request);
        if (null == userSession) {
            logger.error(CODE + ".saveResourceGoodsForMem", "userSession is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
        }
        String tenantCode = getTenantCode(request);
        // Both strings are parsed as lists of RsGoodsFileDomain; only a null result for paramStr
        // stops the call with "goods is null", while a null second list just skips its save.
        List<RsGoodsFileDomain> goodsList = JsonUtil.buildNonDefaultBinder().getJsonToList(paramStr, RsGoodsFileDomain.class);
        List<RsGoodsFileDomain> goods = JsonUtil.buildNonDefaultBinder().getJsonToList(paramGoods, RsGoodsFileDomain.class);
        if(goodsList==null){
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "goods is null");
        }

        // Every element of both lists gets the caller's tenant code, which overwrites any tenant
        // given in the JSON.
        for (RsGoodsFileDomain goodsFileDomain:goodsList) {
            goodsFileDomain.setTenantCode(tenantCode);
        }
        if (null != goods) {
            for (RsGoodsFileDomain goodsFileDomain:goods) {
                goodsFileDomain.setTenantCode(tenantCode);
            }
        }
        
        // The lists are saved in order: goodsList through saveGoodsFiles, then goods through
        // saveGoodsFile only when the first call succeeded and goods parsed to a list.
        HtmlJsonReBean htmlJsonReBean = rsGoodsOtherService.saveGoodsFiles(goodsList);
        if (htmlJsonReBean.isSuccess() && null != goods) {
            htmlJsonReBean = rsGoodsOtherService.saveGoodsFile(goods);
        }
        // Whichever call fails, its bean is returned as is so its message reaches the client; on
        // success a newly constructed HtmlJsonReBean is returned instead of the service's bean.
        if (!htmlJsonReBean.isSuccess()) {
            return htmlJsonReBean;
        }
        return new HtmlJsonReBean();
    }
}
