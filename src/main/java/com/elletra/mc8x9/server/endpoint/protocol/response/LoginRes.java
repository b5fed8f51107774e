/*
 * Response message tagged "accept" that returns a player's name and uuid, lists of entity and file
 * values, and a hakkun name, each filled through its setter.
 */
package com.elletra.mc8x9.server.endpoint.protocol.response;

import com.elletra.mc8x9.server.endpoint.protocol.BaseProtocol;
import com.elletra.mc8x9.server.endpoint.values.EntityVal;
import com.elletra.mc8x9.server.endpoint.values.FileVal;

import java.util.ArrayList;
import java.util.List;

public class LoginRes extends BaseProtocol {
	String name;
	String uuid;
	/**
	 * entities starts as an empty list but files starts as null, so getFiles returns null until
	 * setFiles has been called.
	 */
	List<EntityVal> entities = new ArrayList<>();
	List<FileVal> files;
	/**
	 * This field name starts with a capital H, so a serializer that maps by field name writes it
	 * as HakkunName, while the accessors use the usual getHakkunName and setHakkunName.
	 */
	String HakkunName;

	public LoginRes() {
		this.cmd = "accept";
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
	
	public String getHakkunName() {
		return HakkunName;
	}

	public void setHakkunName(String hakkunName) {
		HakkunName = hakkunName;
	}

	public String getUuid() {
		return uuid;
	}

	public void setUuid(String uuid) {
		this.uuid = uuid;
	}
	
	public List<EntityVal> getEntities() {
		return entities;
	}

	public void setEntities(List<EntityVal> entities) {
		this.entities = entities;
	}
	
	public List<FileVal> getFiles() {
		return files;
	}

	public void setFiles(List<FileVal> files) {
		this.files = files;
	}
}
