/*
 * Builds one configuration object per process by reading an XML file from the app's assets with
 * SAX in the private constructor. The inner handler takes the first attribute of each recognised
 * element and writes it into this object's fields or into static fields of GsdSdkPlatform. Device
 * support checks further gate the share and live flags, and live is forced off on API 18 after
 * parsing. If the file cannot be read, a long toast is shown and the defaults stay in place.
 */
package com.uu.gsd.sdk;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.Build;
import android.text.TextUtils;

import com.uu.gsd.sdk.util.HashUtil;
import com.uu.gsd.sdk.util.ShareChecker;
import com.uu.gsd.sdk.utils.ToastUtil;

import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import obfuse.NPStringFog;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class GsdConfig {
	public static final int PACKAGE_TYPE_BASE = 1;
	public static final int PACKAGE_TYPE_ALL = 2;
	public static final int SHARE_NO_NEED = 0;
	public static final int SHARE_NEED = 1;

	public static final String WU_XING_TIAN = "";

	// 包类型: 1 基础包 (默认) 2 全版
	private int packageType = PACKAGE_TYPE_BASE;
	private int shareType = SHARE_NO_NEED;
	public boolean liveSwitch = false;

	// 是否隐藏视频功能
	public boolean isHideVideo;

	public boolean logSwitch = false;
	// 版本号
	public String uusdk_version = NPStringFog.decode("");

	// 是否校验证书
	public boolean is_check_certificates = false;

	private static GsdConfig mInstance;

	/**
	 * Any int is stored without checks, and only 1 later counts as the base package.
	 */
	public void setPackageTypeSimple(int packageType) {
		this.packageType = packageType;
	}

	public boolean isBasePackageType() {
		return packageType == PACKAGE_TYPE_BASE;
	}

	public boolean isShareAvailable() {
		return shareType == SHARE_NEED;
	}

	/**
	 * An IOException shows a toast, while parser and SAX errors are only printed. Fields set
	 * before a failure keep their parsed values.
	 */
	private GsdConfig(Context context) {
		AssetManager am = context.getAssets();
		InputStream is;
		try {
			is = am.open(NPStringFog.decode(""));
			SAXParserFactory factory = SAXParserFactory.newInstance();
			SAXParser parser = factory.newSAXParser();
			ConfigXmlHandler handler = new ConfigXmlHandler();
			parser.parse(is, handler);
			is.close();
		} catch (IOException e) {
			e.printStackTrace();
			ToastUtil.ToastLong(context, NPStringFog.decode(""));
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		} catch (SAXException e) {
			e.printStackTrace();
		}

		// 在 SDK 18 上关闭直播
		if (Build.VERSION.SDK_INT == Build.VERSION_CODES.JELLY_BEAN_MR2) {
			liveSwitch = false;
		}
	}

	/**
	 * The application context is stored so the singleton holds no activity. The first caller's
	 * context decides the config, and later contexts are ignored.
	 */
	public static GsdConfig getInstance(Context context) {
		if (mInstance == null) {
			mInstance = new GsdConfig(context.getApplicationContext());
		}
		return mInstance;
	}

	final class ConfigXmlHandler extends DefaultHandler {
		@Override
		public void startElement(String uri, String localName, String name, Attributes attributes) throws SAXException {
			// FORUM_ID is set only while still null, so a value set earlier wins. Every other
			// target is overwritten by each matching element, and values are read by attribute
			// position, not by name.
			if (name.equals(NPStringFog.decode("")) && GsdSdkPlatform.FORUM_ID == null) {
				GsdSdkPlatform.FORUM_ID = attributes.getValue(0);
			}

			if (name.equals(NPStringFog.decode(""))) {
				GsdSdkPlatform.IS_TEST_ENGLISH_VERSION = attributes.getValue(0).equals(NPStringFog.decode(""));
			}

			if (name.equals(NPStringFog.decode(""))){
				isHideVideo = attributes.getValue(0).equals(NPStringFog.decode(""));
			}

			if (name.equals(NPStringFog.decode(""))) {
				// A blank or whitespace-only value keeps the current package type.
				if (!TextUtils.isEmpty(attributes.getValue(0).trim())) {
					packageType = Integer.parseInt(attributes.getValue(0).trim());
				}
			}

			if (name.equals(NPStringFog.decode(""))) {
				if (!TextUtils.isEmpty(attributes.getValue(0).trim())) {
					GsdSdkPlatform.platform = Integer.parseInt(attributes.getValue(0).trim());
				}
			}

			if (name.equals(NPStringFog.decode(""))) {
				if (!TextUtils.isEmpty(attributes.getValue(0).trim())) {
					shareType = Integer.parseInt(attributes.getValue(0).trim());
				}
				// For example, "1" runs ShareChecker and becomes 0 if sharing is unsupported. "2"
				// or "0" becomes 0, and a blank value re-checks whatever type was already set.
				if (shareType == SHARE_NEED) {
					ShareChecker.init();
					if (ShareChecker.isShareSupported()) {
						shareType = SHARE_NEED;
					} else {
						shareType = SHARE_NO_NEED;
					}
				} else {
					shareType = SHARE_NO_NEED;
				}
			}

			if (name.equals(NPStringFog.decode(""))) {
				if (!TextUtils.isEmpty(attributes.getValue(0).trim())) {
					// For example, "0" gives false without calling HashUtil because of
					// short-circuiting, while "5" gives true only when live is supported.
					liveSwitch = Integer.parseInt(attributes.getValue(0).trim()) != 0 && HashUtil.isLiveSupported();
				}
			}
			if (name.equals(NPStringFog.decode(""))) {
				// This value is stored untrimmed, unlike the others.
				if (!TextUtils.isEmpty(attributes.getValue(0))) {
					uusdk_version = attributes.getValue(0);
				}
			}

			if (name.equals(NPStringFog.decode(""))) {
				if (!TextUtils.isEmpty(attributes.getValue(0).trim())) {
					// Any non-zero integer turns logging on.
					logSwitch = Integer.parseInt(attributes.getValue(0).trim()) != 0;
				}
			}

		}

		/**
		 * Nothing is done here, since every value is taken when its element opens.
		 */
		@Override
		public void endElement(String uri, String localName, String name)
				throws SAXException {
		}
	}

}
