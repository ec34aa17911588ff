/*
 * SAX handler that builds a three-level list from XML attributes. Three fixed element names are
 * recognised. One starts a ResultHolder titled by its first attribute, one starts a ListHolder
 * named by its first attribute, and one starts a KeyValue taken from its first two attributes.
 * Each object is attached to the current parent only at its end tag, so elements must nest in that
 * order, and finished top-level objects collect in items.
 */
package com.uu.gsd.sdk.utils;

import com.uu.gsd.sdk.data.KeyValue;
import com.uu.gsd.sdk.data.ListHolder;
import com.uu.gsd.sdk.data.ResultHolder;

import java.util.ArrayList;
import java.util.List;

import obfuse.NPStringFog;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * 自定义的xml文件解析类
 */
public final class XmlConfigHandler extends DefaultHandler {

	private List items;
	private ListHolder currentSubcategory;
	private KeyValue currentItem;
	private ResultHolder currentCategory;

	public XmlConfigHandler() {
		// Placeholder objects keep the current fields non-null if an end tag arrives before any
		// matching start tag.
		this.items = new ArrayList();
		this.currentCategory = new ResultHolder();
		this.currentSubcategory = new ListHolder();
		this.currentItem = new KeyValue();
	}

	/**
	 * Returns the live list, which fills as parsing goes, so read it after the parse has ended.
	 */
	public final List getItems() {
		return this.items;
	}

	/**
	 * Text content is ignored; all data comes from attributes.
	 */
	@Override
	public final void characters(char[] ch, int start, int length)
			throws SAXException {
	}

	@Override
	public final void endElement(String uri, String localName, String qName)
			throws SAXException {
		if (qName.equals(NPStringFog.decode("")))
			this.currentSubcategory.getItems().add(this.currentItem);
		else if (qName.equals(NPStringFog.decode("")))
			this.currentCategory.getItems().add(this.currentSubcategory);
		else if (qName.equals(NPStringFog.decode("")))
			this.items.add(this.currentCategory);
	}

	@Override
	public final void startDocument() throws SAXException {
	}

	@Override
	public final void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		if (qName.equals(NPStringFog.decode(""))) {
			this.currentCategory = new ResultHolder();
			// Attributes are read by position, so their order in the XML decides which value
			// becomes the title, name, key or value.
			this.currentCategory.title = attributes.getValue(0);
			this.currentCategory.setItems(new ArrayList());
		} else if (qName.equals(NPStringFog.decode(""))) {
			this.currentSubcategory = new ListHolder();
			this.currentSubcategory.setName(attributes.getValue(0));
			this.currentSubcategory.setItems(new ArrayList());
		} else {
			// Any other element name is skipped.
			if (!qName.equals(NPStringFog.decode("")))
				return;
			this.currentItem = new KeyValue();
			this.currentItem.key = attributes.getValue(0);
			this.currentItem.value = attributes.getValue(1);
		}
	}
}
