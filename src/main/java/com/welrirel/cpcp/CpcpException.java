package com.welrirel.cpcp;

public class CpcpException extends RuntimeException
{
	private static final long serialVersionUID = 1L;
	private String errorMessage = null; 
	
	public Cpcp.CpcpError error;
	
	public CpcpException(Cpcp.CpcpError e, String errorMessageRoot)
	{
		error = e;
		errorMessage = e+" "+errorMessageRoot;
	}
	
	/**
	 * toString carries the error and text; getMessage returns null.
	 */
	public String toString()
	{
		return errorMessage;
	}
}
