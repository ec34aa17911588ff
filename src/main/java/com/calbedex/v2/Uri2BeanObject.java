/*
 * Builds an instance of a bean class from the query parameters of a Uri, writing each field
 * through reflection. The Builder collects the Uri, bean class, method name, context, callback and
 * a field-to-type map, and build() copies them in. start() first checks that parameters typed as
 * integers parse as numbers, then creates the bean and sets one field per type-map key. A
 * parameter missing from the query aborts the parse only when ParamCheck marks it required for the
 * method name. Every failure returns null and reports to the callback with code -1.
 */
package com.calbedex.v2;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import com.calbedex.v2.itf.DlogParaseDataCallBack;

import java.lang.reflect.Field;
import java.util.HashMap;

import obfuse.NPStringFog;

public class Uri2BeanObject<T> {

	private final static String TAG = "";
	
	public final static int TYPE_INTEGER = 1;
	public final static int TYPE_STRING = 2;
	
	private Class<T> beanClass;
	/**
	 * Each key of paramType is looked up as a query parameter name on this Uri.
	 */
	private Uri uri;
	/**
	 * Its keys decide which query parameters are read; other parameters in the Uri are ignored.
	 */
	private HashMap<String, Integer> paramType;
	private String methodName;
	
	private Context context;
	
	private DlogParaseDataCallBack paraseDataCallBack;
	
	public static class Builder<T>{
		
		protected Uri uri;
		protected HashMap<String, Integer> paramType;
		protected Class beanClass;
		protected String methodName;
		
		protected Context context;
		
		protected DlogParaseDataCallBack paraseDataCallBack;
		
		/**
		 * paramType must also be supplied through paramType(), or checkDataMap fails and start()
		 * returns null.
		 */
		public Builder(Uri data, Class beanClass, String methodName){
			this.uri = data;
			this.beanClass = beanClass;
			this.methodName = methodName;
		}
		
		public Builder<T> context(Context context){
			this.context = context;
			return this;
		}
		
		public Builder<T> paraseDataCallBack(DlogParaseDataCallBack paraseDataCallBack){
			this.paraseDataCallBack = paraseDataCallBack;
			return this;
		}
		
		public Builder<T> paramType(HashMap<String, Integer> paramType){
			this.paramType = paramType;
			return this;
		}
		
		public Uri2BeanObject<T> build(){
			return new Uri2BeanObject<T>(this);
		}
	}
	
	protected Uri2BeanObject(Builder<T> builder){
		this.uri = builder.uri;
		this.beanClass = builder.beanClass;
		this.methodName = builder.methodName;
		this.context = builder.context;
		this.paraseDataCallBack = builder.paraseDataCallBack;
		this.paramType = builder.paramType;
	}
	
	/**
	 * 开始解析
	 * @return
	 */
	public T start(){
		// Validation runs before the bean is created, so a non-numeric integer parameter stops the
		// parse early.
		if(checkDataMap() == false){
			return null;
		}
		
		T t = parseDataMap();
		
		if(t == null){
			return null;
		}
		
		return t;
	}
	
	/**
	 * 检测DataMap
	 * @return
	 */
	private boolean checkDataMap(){
		if(uri == null){
			onFail(paraseDataCallBack, NPStringFog.decode(""));
			return false;
		}
		
		if(paramType == null){
			onFail(paraseDataCallBack, NPStringFog.decode(""));
			return false;
		}
		
		// Absent parameters are skipped here and handled by parseDataMap.
		for (String key : paramType.keySet()) {
			if(uri.getQueryParameter(key) == null){
				continue;
			}
			
			String param = uri.getQueryParameter(key);
			int type = paramType.get(key);
			
			// Only TYPE_INTEGER values are checked: "id=12" passes, while "id=abc" or
			// "id=3000000000" (beyond int range) throw NumberFormatException, report the key and
			// fail.
			if(type == TYPE_INTEGER){
				try{
					Integer i = Integer.valueOf(param);
				}catch(NumberFormatException e){
					e.printStackTrace();
					onFail(paraseDataCallBack, NPStringFog.decode("") + key + NPStringFog.decode(""));
					return false;
				}
			}
		}
		
		return true;
	}
	
	/**
	 * 解析数据
	 * @return
	 */
	private T parseDataMap(){
		if(beanClass == null){
			onFail(paraseDataCallBack, NPStringFog.decode(""));
			return null;
		}
		
		try {
			// Needs an accessible no-argument constructor; failures are caught below.
			T obj = beanClass.newInstance();
			int type = 0;
			String str;
			for (String key : paramType.keySet()) {
				// Only fields declared on beanClass itself are found, so an unknown key throws
				// NoSuchFieldException and ends the parse.
				Field f = beanClass.getDeclaredField(key);
				f.setAccessible(true);
             type = paramType.get(key);
				str = uri.getQueryParameter(key);
				
				// A missing parameter is logged and, unless required, leaves the field at its
				// default.
				if(str == null){
					Log.w(NPStringFog.decode(""), NPStringFog.decode("") + key + NPStringFog.decode(""));
					
					boolean isMust = ParamCheck.checkIsMust(context, methodName, key);
					if(isMust){
						Log.e(NPStringFog.decode(""), NPStringFog.decode("") + key + NPStringFog.decode(""));
						return null;
					}
					continue;
				}
				
				if(type == TYPE_INTEGER){
					// Parsing again is expected to succeed because checkDataMap already accepted
					// the text; "12" sets the int field to 12.
					f.set(obj, Integer.valueOf(str).intValue());
				}else if(type == TYPE_STRING){
					f.set(obj, str);
				}
			}
			return obj;
		} catch (InstantiationException e) {
			e.printStackTrace();
			onFail(paraseDataCallBack, NPStringFog.decode("") + e.getMessage());
			return null;
		} catch (IllegalAccessException e) {
			e.printStackTrace();
			onFail(paraseDataCallBack, NPStringFog.decode("") + e.getMessage());
			return null;
		} catch (NoSuchFieldException e) {
			e.printStackTrace();
			onFail(paraseDataCallBack, NPStringFog.decode("") + e.getMessage());
			return null;
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
			onFail(paraseDataCallBack, NPStringFog.decode("") + e.getMessage());
			return null;
		} catch (ClassCastException e){
			e.printStackTrace();
			onFail(paraseDataCallBack, NPStringFog.decode("") + e.getMessage());
			return null;
		} catch (Exception e) {
			e.printStackTrace();
			onFail(paraseDataCallBack, NPStringFog.decode("") + e.getMessage());
			return null;
		}
	} 
	
	/**
	 * Sends code -1 with the message and a new Object; a null callback is caught and only logged
	 * as a warning.
	 */
	private static synchronized void onFail(DlogParaseDataCallBack listener, Object infoData){
		try{
			Log.e(NPStringFog.decode(""), (String)infoData);
			listener.onFail(-1, (String)infoData, new Object());
		}catch(NullPointerException e){
			Log.w(NPStringFog.decode(""), "");
		}catch(ClassCastException e){
			e.printStackTrace();
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	public void test(T t){
		
	}
}
