/*
 * Pairs two positions, parkPositon as a FindCarFixlEnd and positon as a FindCarFixlStart, with no
 * logic; the bean property names keep these exact spellings.
 */
package com.renletro.vivo.entity;

public class FindCarFixlData {
	private FindCarFixlEnd parkPositon;
	private FindCarFixlStart positon;

	public FindCarFixlEnd getParkPositon() {
		return parkPositon;
	}

	public void setParkPositon(FindCarFixlEnd parkPositon) {
		this.parkPositon = parkPositon;
	}

	public FindCarFixlStart getPositon() {
		return positon;
	}

	public void setPositon(FindCarFixlStart positon) {
		this.positon = positon;
	}

}
