/*
 * Builds an instance of a bean class from a map of raw values, writing each field through
 * reflection. The Builder collects the map, bean class, method name, context, listener and a
 * field-to-type map, and build() copies them into the converter. start() first validates value
 * types against the type map, then creates the bean and fills one field per type-map key. A key
 * with no value aborts the parse only when ParamCheck, given the context and method name, reports
 * it as required. Every failure returns null and sends a message to the listener through onFail.
 */
package com.calbedex.v2;

import android.content.Context;
import android.util.Log;

import com.ixlavik.zenvidex.utilities.component.share.obs.PostListener;

import java.lang.reflect.Field;
import java.util.HashMap;

import obfuse.NPStringFog;

public class HashMap2BeanObject<T> {

	private final static String TAG = "";
	
	/**
	 * Type codes used as the values of paramType: TYPE_INTEGER writes an Integer as an int,
	 * TYPE_STRING writes a String unchanged.
	 */
	public final static int TYPE_INTEGER = 1;
	public final static int TYPE_STRING = 2;
	
	private Class<T> beanClass;
	private HashMap<String, Object> dataMap;
	/**
	 * The key set of this map, not of dataMap, decides which fields are read and written, so
	 * dataMap entries without a type here are ignored.
	 */
	private HashMap<String, Integer> paramType;
	/**
	 * Passed to ParamCheck to look up whether a missing key is required for this method.
	 */
	private String methodName;
	
	/**
	 * Needed by ParamCheck to load its configuration; with a null context checkIsMust returns
	 * false, so missing values never abort the parse.
	 */
	private Context context;
	
	private PostListener postListener;
	
	public static class Builder<T>{
		
		protected HashMap<String, Object> dataMap;
		protected HashMap<String, Integer> paramType;
		protected Class beanClass;
		protected String methodName;
		
		protected Context context;
		
		protected PostListener postListener;
		
		/**
		 * paramType is not set here and must be supplied through paramType(), or checkDataMap
		 * fails and start() returns null.
		 */
		public Builder(HashMap<String, Object> dataMap, Class beanClass, String methodName){
			this.dataMap = dataMap;
			this.beanClass = beanClass;
			this.methodName = methodName;
		}
		
		public Builder<T> context(Context context){
			this.context = context;
			return this;
		}
		
		public Builder<T> postListener(PostListener postListener){
			this.postListener = postListener;
			return this;
		}
		
		public Builder<T> paramType(HashMap<String, Integer> paramType){
			this.paramType = paramType;
			return this;
		}
		
		public HashMap2BeanObject<T> build(){
			return new HashMap2BeanObject<T>(this);
		}
	}
	
	protected HashMap2BeanObject(Builder<T> builder){
		this.dataMap = builder.dataMap;
		this.beanClass = builder.beanClass;
		this.methodName = builder.methodName;
		this.context = builder.context;
		this.postListener = builder.postListener;
		this.paramType = builder.paramType;
	}
	
	/**
	 * 开始解析
	 * @return
	 */
	public T start(){
		// Validation runs before any reflection, so a wrongly typed value stops the parse before
		// the bean is created.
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
		if(dataMap == null){
			onFail(postListener, NPStringFog.decode(""));
			return false;
		}
		
		if(paramType == null){
			onFail(postListener, NPStringFog.decode(""));
			return false;
		}
		
		// Keys whose value is null are left to parseDataMap, which decides from ParamCheck whether
		// their absence is fatal.
		for (String key : paramType.keySet()) {
			if(dataMap.get(key) == null){
				continue;
			}
			
			Object obj = dataMap.get(key);
			int type = paramType.get(key);
			
			// Casting checks the runtime type: a value of "5" (a String) under TYPE_INTEGER throws
			// ClassCastException, which reports the key and fails validation.
			if(type == TYPE_INTEGER){
				try{
					Integer i = (Integer)obj;
					continue;
				}catch(ClassCastException e){
					e.printStackTrace();
					onFail(postListener, NPStringFog.decode("") + key + NPStringFog.decode(""));
					return false;
				}
			}
			if(type == TYPE_INTEGER){
				try{
					String s = (String)obj;
				}catch(ClassCastException e){
					e.printStackTrace();
					onFail(postListener, NPStringFog.decode("") + key + NPStringFog.decode(""));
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
			onFail(postListener, NPStringFog.decode(""));
			return null;
		}
		
		try {
			// Needs an accessible no-argument constructor; otherwise InstantiationException or
			// IllegalAccessException is caught below.
			T obj = beanClass.newInstance();
			int type = 0;
			Object o;
			for (String key : paramType.keySet()) {
				// getDeclaredField only looks at fields declared on beanClass itself, not
				// inherited ones, so any unknown key throws NoSuchFieldException and abandons the
				// whole parse.
				Field f = beanClass.getDeclaredField(key);
				// Lets private bean fields be written.
				f.setAccessible(true);
             type = paramType.get(key);
				o = dataMap.get(key);
				
				// A missing value is logged; unless the key is required, the field keeps its
				// default and the loop moves on.
				if(o == null){
					Log.w(NPStringFog.decode(""), NPStringFog.decode("") + key + NPStringFog.decode(""));
					
					boolean isMust = ParamCheck.checkIsMust(context, methodName, key);
					if(isMust){
						Log.e(NPStringFog.decode(""), NPStringFog.decode("") + key + NPStringFog.decode(""));
						return null;
					}
					continue;
				}
				
				// A type code other than the two constants writes nothing, leaving the field at
				// its default.
				if(type == TYPE_INTEGER){
					f.set(obj, ((Integer)o).intValue());
				}else if(type == TYPE_STRING){
					f.set(obj, (String)o);
				}
			}
			return obj;
		} catch (InstantiationException e) {
			e.printStackTrace();
			onFail(postListener, NPStringFog.decode("") + e.getMessage());
			return null;
		} catch (IllegalAccessException e) {
			e.printStackTrace();
			onFail(postListener, NPStringFog.decode("") + e.getMessage());
			return null;
		} catch (NoSuchFieldException e) {
			e.printStackTrace();
			onFail(postListener, NPStringFog.decode("") + e.getMessage());
			return null;
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
			onFail(postListener, NPStringFog.decode("") + e.getMessage());
			return null;
		} catch (ClassCastException e){
			e.printStackTrace();
			onFail(postListener, NPStringFog.decode("") + e.getMessage());
			return null;
		} catch (Exception e) {
			e.printStackTrace();
			onFail(postListener, NPStringFog.decode("") + e.getMessage());
			return null;
		}
	} 
	
	/**
	 * Logs the message and forwards it to the listener; a null listener raises
	 * NullPointerException, which is caught so that only a warning is logged.
	 */
	private static synchronized void onFail(PostListener listener, Object infoData){
		try{
			Log.e(NPStringFog.decode(""), (String)infoData);
			listener.onFail((String)infoData);
		}catch(NullPointerException e){
			Log.w(NPStringFog.decode(""), "");
		}catch(ClassCastException e){
			e.printStackTrace();
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	/**
	 * The payload must be a HashMap<String, String>; any other type fails the cast and is only
	 * printed.
	 */
	private static synchronized void onSuccess(PostListener listener, Object infoData){
		try{
			Log.i(NPStringFog.decode(""), ((HashMap<String, String>)infoData).toString());
			listener.onSuccess((HashMap<String, String>)infoData);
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
