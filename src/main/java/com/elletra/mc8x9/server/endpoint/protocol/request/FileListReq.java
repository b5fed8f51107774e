/*
 * Request message for the "list" command that names a player and a folder; the constructor sets
 * cmd, so a new instance already carries that command.
 */
package com.elletra.mc8x9.server.endpoint.protocol.request;

import com.elletra.mc8x9.server.endpoint.protocol.BaseProtocol;

public class FileListReq extends BaseProtocol {
	String playerUuid;
	String folder;

	public FileListReq() {
		this.cmd = "list";
	}

	public String getPlayerUuid() {
		return playerUuid;
	}

	public void setPlayerUuid(String playerUuid) {
		this.playerUuid = playerUuid;
	}

	public String getFolder() {
		return folder;
	}

	public void setFolder(String folder) {
		this.folder = folder;
	}
}
