package com.evvelia.monanthailan.common;

/**
 * Base of the records keyed by a single long id.
 */
public abstract class AbstractObjectModel implements IModel {
	private long id;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}
}
