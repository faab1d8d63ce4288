/*
 * Converts SbCParams to and from an XML string. The SbC root holds a Mode section (function mode,
 * level, picture and preview sizes) and an ROI section with four corners. toXml passes its
 * arguments to writeXml through static fields, so calls must not overlap. fromXml reads back the
 * mode, level, manual flag and corners, skips the size and version elements, and stops at the
 * closing SbC tag.
 */
package jp.co.welrirel.displaysystem.shuriken.sbcamera;

import android.util.Xml;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.StringWriter;

import jp.co.welrirel.bs.SbC.SbCObj;
import jp.co.welrirel.bs.SbC.SbCParams;
import jp.co.welrirel.bs.SbC.SbCRoi;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlSerializer;

public class SbCXml {

	/**
	 * Filled by toXml just before writeXml reads them.
	 */
	private static SbCParams p = null;
	private static int pw = 0;
	private static int ph = 0;
	private static int pvw = 0;
	private static int pvh = 0;

    private static void writeXml(XmlSerializer serializer) throws IOException
    {
        serializer.startTag("", "SbC");
        SbCObj.getVersion();
        serializer.attribute("", "SbC_Version", "1.0.8.0");

        serializer.startTag("", "Mode");

        serializer.startTag("", "SbC_ModeSbCFunc");
        serializer.text(Integer.toString(p.getFuncMode()));
        serializer.endTag("", "SbC_ModeSbCFunc");

        serializer.startTag("", "SbC_ModeSbCLevel");
        // Modes 0 and 4 write level 0; other modes write procLv + 1. fromXml subtracts 1 and
        // clamps at 0, so procLv 2 becomes "3" and reads back as 2, while "0" reads back as 0.
        serializer.text(p.getFuncMode() == 0 || p.getFuncMode() == 4 ? "0" : Integer.toString(p.getProcLv() + 1));
        serializer.endTag("", "SbC_ModeSbCLevel");

        serializer.startTag("", "SbC_CameraPicWidth");
        serializer.text(Integer.toString(pw));
        serializer.endTag("", "SbC_CameraPicWidth");

        serializer.startTag("", "SbC_CameraPicHeight");
        serializer.text(Integer.toString(ph));
        serializer.endTag("", "SbC_CameraPicHeight");

        serializer.startTag("", "SbC_PreviewWidth");
        serializer.text(Integer.toString(pvw));
        serializer.endTag("", "SbC_PreviewWidth");

        serializer.startTag("", "SbC_PreviewHeight");
        serializer.text(Integer.toString(pvh));
        serializer.endTag("", "SbC_PreviewHeight");

        serializer.endTag("", "Mode");

        serializer.startTag("", "ROI");

        serializer.startTag("", "SbC_ROIPositionManual");
        serializer.text(Boolean.toString(p.isEnabled()));
        serializer.endTag("", "SbC_ROIPositionManual");

        serializer.startTag("", "SbC_ROITL_X");
        // Corners are written as whole hundredths, truncated toward zero. For example, 0.1234
        // becomes 12 and reads back as 0.12.
        serializer.text(Integer.toString((int)(p.getRoi().x0 * 100)));
        serializer.endTag("", "SbC_ROITL_X");

        serializer.startTag("", "SbC_ROITL_Y");
        serializer.text(Integer.toString((int)(p.getRoi().y0 * 100)));
        serializer.endTag("", "SbC_ROITL_Y");

        serializer.startTag("", "SbC_ROITR_X");
        serializer.text(Integer.toString((int)(p.getRoi().x1 * 100)));
        serializer.endTag("", "SbC_ROITR_X");

        serializer.startTag("", "SbC_ROITR_Y");
        serializer.text(Integer.toString((int)(p.getRoi().y1 * 100)));
        serializer.endTag("", "SbC_ROITR_Y");

        serializer.startTag("", "SbC_ROIBR_X");
        serializer.text(Integer.toString((int)(p.getRoi().x2 * 100)));
        serializer.endTag("", "SbC_ROIBR_X");

        serializer.startTag("", "SbC_ROIBR_Y");
        serializer.text(Integer.toString((int)(p.getRoi().y2 * 100)));
        serializer.endTag("", "SbC_ROIBR_Y");

        serializer.startTag("", "SbC_ROIBL_X");
        serializer.text(Integer.toString((int)(p.getRoi().x3 * 100)));
        serializer.endTag("", "SbC_ROIBL_X");

        serializer.startTag("", "SbC_ROIBL_Y");
        serializer.text(Integer.toString((int)(p.getRoi().y3 * 100)));
        serializer.endTag("", "SbC_ROIBL_Y");

        serializer.endTag("", "ROI");

        serializer.endTag("", "SbC");
    }

	public static String toXml(SbCParams params, int w, int h, int vw, int vh) throws IOException {
		// A null params gives null rather than an exception.
		if (params == null) return null;
		p = params;
		pw = w;
		ph = h;
		pvw = vw;
		pvh = vh;

	    XmlSerializer serializer= Xml.newSerializer();
	    StringWriter writer = new StringWriter();
	    try {
			serializer.setOutput(writer);
		} catch (IOException e1) {
			e1.printStackTrace();
			throw new IOException(e1);
		}
	    try {
	    	// The document is declared standalone, with UTF-8 encoding.
	    	serializer.startDocument("UTF-8", true);
	    	writeXml(serializer);
			serializer.endDocument();
	    } catch (IllegalArgumentException e) {
	        e.printStackTrace();
	        throw new IOException(e);
	    } catch (IllegalStateException e) {
	        e.printStackTrace();
	        throw new IOException(e);
	    } catch (IOException e) {
	        e.printStackTrace();
	        throw new IOException(e);
	    }
	    try {
			serializer.flush();
		} catch (IOException e) {
			e.printStackTrace();
			throw new IOException(e);
		}
	    return writer.toString();
	}

    public static SbCParams fromXml(String xml) throws IOException {
        boolean	flag = false;
        SbCRoi r = null;
        SbCParams params = new SbCParams();
        XmlPullParser parser = Xml.newPullParser();
        try {
	        // A null xml throws inside this try block and is wrapped as an IOException by the
	        // catch below.
	        parser.setInput(new ByteArrayInputStream(xml.getBytes()), "UTF-8");
	        int eventType = parser.getEventType();
	        // The flag ends the loop at the closing SbC tag, so anything after it is never read.
	        while(eventType != XmlPullParser.END_DOCUMENT && !flag){
	            String name = null;
	            switch (eventType){
		            case XmlPullParser.START_TAG:
		                name = parser.getName();
		                if (name.equalsIgnoreCase("SbC")) {
		                } else if (name.equalsIgnoreCase("ROI")) {
		                	// A new ROI is started at each ROI tag. A corner element met before
		                	// any ROI tag dereferences a null r, which ends up as an IOException.
		                	r = new SbCRoi();
		                } else if (name.equalsIgnoreCase("SbC_Version")) {
		                } else if (name.equalsIgnoreCase("SbC_ModeSbCFunc")) {
		                	// Text that is not a number throws here, which is also rethrown as an
		                	// IOException.
		                	params.setFuncMode(Integer.parseInt(parser.nextText()));
		                } else if (name.equalsIgnoreCase("SbC_ModeSbCLevel")) {
		                	int l = Integer.parseInt(parser.nextText()) - 1;
		                	params.setProcLv(l < 0 ? 0 : l);
		                } else if (name.equalsIgnoreCase("SbC_CameraPicWidth")) {
		                } else if (name.equalsIgnoreCase("SbC_CameraPicHeight")) {
		                } else if (name.equalsIgnoreCase("SbC_PreviewWidth")) {
		                } else if (name.equalsIgnoreCase("SbC_PreviewHeight")) {
		                } else if (name.equalsIgnoreCase("SbC_ROIPositionManual")) {
		                	params.setEnabled(Boolean.parseBoolean(parser.nextText()));
		                } else if (name.equalsIgnoreCase("SbC_ROITL_X")) {
		                	r.x0 = Float.parseFloat(parser.nextText()) / 100;
		                } else if (name.equalsIgnoreCase("SbC_ROITL_Y")) {
		                	r.y0 = Float.parseFloat(parser.nextText()) / 100;
		                } else if (name.equalsIgnoreCase("SbC_ROITR_X")) {
		                	r.x1 = Float.parseFloat(parser.nextText()) / 100;
		                } else if (name.equalsIgnoreCase("SbC_ROITR_Y")) {
		                	r.y1 = Float.parseFloat(parser.nextText()) / 100;
		                } else if (name.equalsIgnoreCase("SbC_ROIBR_X")) {
		                	r.x2 = Float.parseFloat(parser.nextText()) / 100;
		                } else if (name.equalsIgnoreCase("SbC_ROIBR_Y")) {
		                	r.y2 = Float.parseFloat(parser.nextText()) / 100;
		                } else if (name.equalsIgnoreCase("SbC_ROIBL_X")) {
		                	r.x3 = Float.parseFloat(parser.nextText()) / 100;
		                } else if (name.equalsIgnoreCase("SbC_ROIBL_Y")) {
		                	r.y3 = Float.parseFloat(parser.nextText()) / 100;
		                }
		                break;
		            case XmlPullParser.END_TAG:
		                name = parser.getName();
		                if (name.equalsIgnoreCase("ROI")) {
		                	// The ROI is stored only when its end tag is seen; without an ROI
		                	// section, params keep whatever ROI SbCParams starts with.
		                	params.setRoi(r);
		                } else if (name.equalsIgnoreCase("SbC")) {
		                    flag = true;
		                }
		                break;
		            }
		            // Once SbC has closed, next() is not called again.
		            if(!flag) {
		                eventType = parser.next();
		            }
	        }
        } catch(Exception e) {
        	throw new IOException(e);
        }
        return params;
    }

}
