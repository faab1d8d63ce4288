package com.welrirel.cpcp;

public class CpcpException extends RuntimeException
{
	private static final long serialVersionUID = 1L;
	private String errorMessage = null; 
	
	public Cpcp.CpcpError error;
	
	public CpcpException(Cpcp.CpcpError e, String errorMessageRoot)
	{
		super(errorMessageRoot);
		error = e;
		errorMessage = e+" "+errorMessageRoot;
	}
	
	/**
	 * toString carries the error and text; getMessage the text alone.
	 */
	public String toString()
	{
		return errorMessage;
	}
}
