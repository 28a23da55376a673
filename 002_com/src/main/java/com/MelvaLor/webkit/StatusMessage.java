/*
 * Holds a status code and its text; the no-argument constructor leaves the code at -1.
 */
package com.MelvaLor.webkit;

final class StatusMessage{
	
	private int code = -1;
	private String message = "";
	
	public  StatusMessage(){
		
	}
	public StatusMessage(int code, String message){
		this.code = code;
		this.message = message;
	}

}
