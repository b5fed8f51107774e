/*
 * Response message tagged "entities" that carries a list of entity values; the list is null until
 * setEntities is called.
 */
package com.elletra.mc8x9.server.endpoint.protocol;

import com.elletra.mc8x9.server.endpoint.values.EntityVal;

import java.util.List;

public class EntityRes extends BaseProtocol {
	List<EntityVal> entities;

	public EntityRes() {
		this.cmd = "entities";
	}
	
	public List<EntityVal> getEntities() {
		return entities;
	}

	public void setEntities(List<EntityVal> entities) {
		this.entities = entities;
	}
}
