/*
 * Turns a list of point lists into an XML string. A Screen root carries width and height and holds
 * an Objects element, with one Object per point list and that list's points as Point x/y elements
 * under Vectors. Every Object shares the type, color, thickness and transparency given as
 * arguments. The method returns null for a non-positive size, an empty list or any exception while
 * building or serializing.
 */
package jp.co.welrirel.displaysystem.shuriken;

import android.graphics.Point;

import java.io.StringWriter;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.Result;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class ScreenXmlWriter {
    public ScreenXmlWriter() {
    }
    
    public String toXml(int canvasType, int w, int h, int color, int thickness, int transparency, ArrayList<ArrayList<Point>> vectors) {
        // Either dimension being zero or negative yields null before any XML is built.
        if (w <= 0 || h <= 0) {
            return null;
        }
        // vectors must not be null; an empty list yields null.
        int vectorCount = vectors.size();
        if (vectorCount == 0) {
            return null;
        }
        
        DocumentBuilderFactory builderFactory = DocumentBuilderFactory.newInstance();
        try {
            DocumentBuilder builder = builderFactory.newDocumentBuilder();
            Document document = builder.newDocument();
            
            Element root = document.createElement("Screen");
            root.setAttribute("width", String.valueOf(w));
            root.setAttribute("height", String.valueOf(h));
            
            Element objects = document.createElement("Objects");
            root.appendChild(objects);
            
            for (int i = 0; i < vectorCount; ++i) {
                Element object = document.createElement("Object");
                // Object ids are numbered from 1 in list order.
                object.setAttribute("id", String.valueOf(i + 1));
                // Only canvasType 3 is written as "eraser"; every other value is written as
                // "line".
                object.setAttribute("type", canvasType == 3 ? "eraser" : "line");
                // Uppercase hex padded to at least six digits: 0xFF0000 gives "FF0000". A value
                // with alpha bits set, such as 0xFFFF0000, gives eight digits, "FFFF0000".
                object.setAttribute("color", String.format("%06X", color));
                object.setAttribute("thickness", String.valueOf(thickness));
                object.setAttribute("transparency", String.valueOf(transparency));

                objects.appendChild(object);
                
                Element vectors2 = document.createElement("Vectors");
                object.appendChild(vectors2);
                
                ArrayList<Point> points = vectors.get(i);
                // An empty point list produces an empty Vectors element.
                int pointCount = points.size();
                for (int j = 0; j < pointCount; ++j) {
                    Element point = document.createElement("Point");
                    point.setAttribute("x", String.valueOf(points.get(j).x));
                    point.setAttribute("y", String.valueOf(points.get(j).y));
                                        
                    vectors2.appendChild(point);
                }
            }
            
            // The root is attached to the document only after all its children are built.
            document.appendChild(root);
            
            TransformerFactory transformerFactory = TransformerFactory.newInstance();
            Transformer transformer = transformerFactory.newTransformer();
            StringWriter writer = new StringWriter();
            Result result = new StreamResult(writer);
            // The default Transformer copies the DOM unchanged into the string writer.
            transformer.transform(new DOMSource(document), result);
            return writer.toString();
        }
        catch (ParserConfigurationException e) {
            e.printStackTrace();
        }
        catch (TransformerConfigurationException e) {
            e.printStackTrace();
        }
        catch (TransformerException e) {
            e.printStackTrace();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        
        return null;
    }
}
