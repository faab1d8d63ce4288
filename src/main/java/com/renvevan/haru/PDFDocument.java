/*
 * Loads the native haru library at class initialization, ignoring failure, and forwards the file
 * names and output name to native createPdf.
 */
package com.renvevan.haru;

public class PDFDocument 
{
	static 
	{
	    try 
	    {
	        System.loadLibrary("haru");
	    } 
	    catch (UnsatisfiedLinkError e) 
	    {
	    	//EMPTY
	    }
	}

	public static int createDocument(String[] fileNames, String outputFileName)
	{
		return createPdf(fileNames, outputFileName);
	}

	private static native int createPdf(String[] fileNames, String outputFileName);
}
