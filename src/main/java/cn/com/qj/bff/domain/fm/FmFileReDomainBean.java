/*
 * Returned stored-file record with code, name, URL, sort, owner and filelistOcode fields, all
 * plain strings with getters and setters and no checks.
 */
package cn.com.qj.bff.domain.fm;

/**
 * 已存文件（返回）
 */
public class FmFileReDomainBean {

	private String fileCode;

	private String fileName;

	/**
	 * Stored as given; nothing here checks that it is a well-formed URL.
	 */
	private String fileUrl;

	/**
	 * fileSort is a String, so any ordering on it is textual unless converted: "10" sorts before
	 * "9".
	 */
	private String fileSort;

	private String fileOwner;

	private String filelistOcode;

	public String getFileCode() {
		return fileCode;
	}

	public void setFileCode(String fileCode) {
		this.fileCode = fileCode;
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public String getFileUrl() {
		return fileUrl;
	}

	public void setFileUrl(String fileUrl) {
		this.fileUrl = fileUrl;
	}

	public String getFileSort() {
		return fileSort;
	}

	public void setFileSort(String fileSort) {
		this.fileSort = fileSort;
	}

	public String getFileOwner() {
		return fileOwner;
	}

	public void setFileOwner(String fileOwner) {
		this.fileOwner = fileOwner;
	}

	public String getFilelistOcode() {
		return filelistOcode;
	}

	public void setFilelistOcode(String filelistOcode) {
		this.filelistOcode = filelistOcode;
	}
}
