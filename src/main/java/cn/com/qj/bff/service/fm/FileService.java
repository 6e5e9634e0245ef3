/*
 * Uploads a file by embedding its whole content, Base64-encoded, as one form field of a single
 * fm.file.saveFile router call, and reads back the stored file's description. saveFile is
 * saveFileO with no owner and no batch code.
 */
package cn.com.qj.bff.service.fm;

import cn.com.qj.bff.common.send.PostParamMap;
import cn.com.qj.bff.common.send.SupperFacade;
import cn.com.qj.bff.domain.fm.FmFileReDomainBean;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.Base64;

import org.springframework.stereotype.Repository;
import org.springframework.web.multipart.MultipartFile;

/**
 * 文件：上传文件交文件系统保存
 */
@Repository
public class FileService extends SupperFacade {

	public FmFileReDomainBean saveFile(MultipartFile file, String tenantCode, String fileSort) {
		return saveFileO(file, tenantCode, fileSort, null, null);
	}

	/**
	 * 保存文件，带文件归属和批次
	 *
	 * @param file
	 * @param tenantCode
	 * @param fileSort
	 * @param fileOwner
	 * @param filelistOcode
	 * @return 已存文件
	 */
	public FmFileReDomainBean saveFileO(MultipartFile file, String tenantCode, String fileSort, String fileOwner,
			String filelistOcode) {
		PostParamMap<String, Object> pmap = new PostParamMap<String, Object>("fm.file.saveFile");
		pmap.putParam("fileName", file.getOriginalFilename());
		try {
			// The whole file is read into memory and grows by a third when encoded, so 3 MB of
			// bytes become 4 MB of text; a read failure is rethrown unchecked.
			pmap.putParam("fileContent", Base64.getEncoder().encodeToString(file.getBytes()));
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		pmap.putParam("tenantCode", tenantCode);
		pmap.putParam("fileSort", fileSort);
		// A null owner or batch code is dropped from the form by HtmlIBaseService, not sent as an
		// empty value.
		pmap.putParam("fileOwner", fileOwner);
		pmap.putParam("filelistOcode", filelistOcode);
		return (FmFileReDomainBean) htmlIBaseService.sendReObject(pmap, FmFileReDomainBean.class);
	}
}
