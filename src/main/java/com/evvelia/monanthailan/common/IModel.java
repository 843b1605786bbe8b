/*
 * Contract for models that carry a long id that callers can read and set.
 */
package com.evvelia.monanthailan.common;

public interface IModel {
	long getId();
	void setId(long id);
}
