/*
 * Response message tagged "filelist" that carries file values; the list field is named entities,
 * not files, and is null until set.
 */
package com.elletra.mc8x9.server.endpoint.protocol.response;

import com.elletra.mc8x9.server.endpoint.protocol.BaseProtocol;
import com.elletra.mc8x9.server.endpoint.values.FileVal;

import java.util.List;

public class FileListRes extends BaseProtocol {
	List<FileVal> entities;

	public FileListRes() {
		this.cmd = "filelist";
	}

	public List<FileVal> getEntities() {
		return entities;
	}

	public void setEntities(List<FileVal> entities) {
		this.entities = entities;
	}
}
