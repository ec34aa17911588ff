/*
 * Answers whether a parameter is mandatory for a named method, using an XML file from the app's
 * assets. The file is parsed once into an array of MethodBean, each holding parameter names mapped
 * to a required flag. A single shared instance is created lazily on the first checkIsMust call, so
 * only the first context passed is used for loading. Every element child of the root is read as a
 * method and every element child of a method as a parameter.
 */
package com.calbedex.v2;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.util.Hashtable;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import obfuse.NPStringFog;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * 参数检查类
 */
public class ParamCheck {
	private final static String TAG = "";
	private static final String PARAM_CONFIG_PATH = "";
	
	/**
	 * One entry per element child of the root; stays unset if loading fails.
	 */
	private MethodBean[] methodsConfig;
	
	private static ParamCheck paramCheck;

	/**
	 * Invalid arguments return false without loading the configuration, so such a parameter is
	 * treated as optional.
	 */
	public static boolean checkIsMust(Context context, String methodName, String param){
		if(context == null || TextUtils.isEmpty(methodName) || TextUtils.isEmpty(param)){
			Log.e(NPStringFog.decode(""), "");
			return false;
		}
		if(paramCheck == null){
			// Double-checked creation: the lock is taken only while no instance exists yet.
			synchronized (ParamCheck.class) {
				if(paramCheck == null){
					paramCheck = new ParamCheck(context);
				}
			}
		}
		return paramCheck.check(methodName, param);
	}
	
	/**
	 * Matches method names ignoring case and scans every entry, so when several entries share a
	 * name the last one's answer wins; no match gives false.
	 */
	private boolean check(String methodName, String param){
		boolean result = false;
		for (int i = 0; i < methodsConfig.length; i++) {
			if(methodsConfig[i].getMethodName().equalsIgnoreCase(methodName)){
				result = methodsConfig[i].searchParam(param);
			}
		}
		return result;
	}
	
	private ParamCheck(){
		
	}
	private ParamCheck(Context context){
		XmlLoader(context);
	}
	
	/**
	 * Any parse, I/O or missing-attribute error is printed and leaves methodsConfig unset.
	 */
	private void XmlLoader(Context context){
		try{
			
			if(context == null){
				Log.e(NPStringFog.decode(""), "");
				return ;
			}
			
			InputStream is = context.getResources().getAssets().open(NPStringFog.decode(""));
			
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance(); 
			DocumentBuilder builder = factory.newDocumentBuilder();
			Document doc = builder.parse(is);
			Element root = doc.getDocumentElement();
			
			NodeList methodsList = root.getChildNodes();
			
			//在methodsList中的item包含了空白的item，需要先计算item的实际个数
			int MethodCount = 0;
			// Whitespace between elements appears as text nodes, whose getAttributes() is null;
			// for example two method elements separated by line breaks give five child nodes but a
			// count of 2.
			for (int i = 0; i < methodsList.getLength(); i++) {
				if(methodsList.item(i).getAttributes() != null){
					MethodCount++;
				}
			}
			MethodBean[] methods = new MethodBean[MethodCount];
			// mm advances only for element nodes, so the array is filled without gaps in document
			// order.
			for (int m = 0, mm = 0; m < methodsList.getLength(); m++) {  
	            Node methodItem = methodsList.item(m);  
	            NodeList paramsList = methodItem.getChildNodes();
	            
	            if(methodItem.getAttributes() != null){
	            	MethodBean methodBean = new MethodBean();
	            	// getNamedItem gives null when the attribute is absent; the resulting
	            	// NullPointerException is caught below and abandons the whole load.
	            	methodBean.setMethodName(methodItem.getAttributes().getNamedItem(NPStringFog.decode("")).getNodeValue());
	            	for (int j = 0; j < paramsList.getLength(); j++) {  
	                    Node param = paramsList.item(j);  
	                    if(param.getAttributes() != null){
	                    	// The required flag is true only when the flag attribute equals the
	                    	// fixed value, ignoring case; any other value means optional.
	                    	methodBean.addParam(param.getAttributes().getNamedItem(NPStringFog.decode("")).getNodeValue(), 
	                    			param.getAttributes().getNamedItem(NPStringFog.decode("")).getNodeValue()
	                    				.equalsIgnoreCase(
	                    						NPStringFog.decode("")));
	                    }
					}
	            	methods[mm++] = methodBean;
				}
	        }
			methodsConfig = methods;
			Log.i(NPStringFog.decode(""), NPStringFog.decode("") + methodsConfig.toString());
		}catch(ParserConfigurationException e){
			e.printStackTrace();
		}catch(IOException e){
			e.printStackTrace();
		}catch(SAXException e){
			e.printStackTrace();
		}catch(NullPointerException e){
			e.printStackTrace();
		}
	}
	
	/**
	 * Holds one method's name and the required flag of each of its parameters.
	 */
	private static class MethodBean implements Serializable{
		private String methodName;
		/**
		 * Adding a parameter name twice keeps only the later flag.
		 */
		private Hashtable<String, Boolean> hashParams = new Hashtable<String, Boolean>();
		
		public String getMethodName() {
			return methodName;
		}
		
		public void setMethodName(String methodName) {
			this.methodName = methodName;
		}
		
		/**
		 * Empty names are logged and not stored.
		 */
		public void addParam(String param, boolean isMust){
			if(TextUtils.isEmpty(param)){
				Log.e(NPStringFog.decode(""), "");
				return ;
			}
			hashParams.put(param, isMust);
		}
		
		/**
		 * An unknown parameter makes get return null; unboxing it throws, and the catch turns that
		 * into false.
		 */
		public boolean searchParam(String param){
			if(TextUtils.isEmpty(param)){
				Log.e(NPStringFog.decode(""), "");
				return false;
			}
			
			boolean result = false;
			try{
				result = hashParams.get(param);
			}catch(Exception e){
				result = false;
			}
			return result;
		}
		
		@Override
		public String toString() {
			// Formats the method name and its parameter table for log output.
			StringBuffer buffer = new StringBuffer();
			buffer.append(NPStringFog.decode(""))
			.append(methodName).append("")
			.append(NPStringFog.decode(""))
			.append(hashParams).append("");
			return buffer.toString();
		}
	}
}
