/*
 * Single-method callback that receives an int; the interface itself gives that value no meaning or
 * range.
 */
package com.renletro.vivo.db;

public interface OnViewChangeListener {
	void OnViewChange(int view);

}
