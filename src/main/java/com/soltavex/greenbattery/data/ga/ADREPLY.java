/*
 * Holds outcome labels (success, time out, not fill, other, internal error) as string constants;
 * the annotation itself is kept only in source.
 */
package com.soltavex.greenbattery.data.ga;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface ADREPLY {

	String SUCCESS = "success";
	String TIME_OUT = "time out";
	String OTHER = "other";
	String NOT_FILL = "not fill";
	String INTERNAL_ERROR = "internal error";

}
