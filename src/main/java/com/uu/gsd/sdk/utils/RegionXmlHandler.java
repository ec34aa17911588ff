/*
 * A SAX handler that builds a tree of provinces, cities and districts from region XML.
 * startElement creates a fresh object for each element from its attributes, read by position.
 * endElement attaches the finished object to the parent that is currently open, so a district
 * joins the open city and a city joins the open province. Only closed province elements reach the
 * top-level list returned by getProvinces.
 */
package com.uu.gsd.sdk.utils;

import com.uu.gsd.sdk.data.City;
import com.uu.gsd.sdk.data.District;
import com.uu.gsd.sdk.data.Province;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public final class RegionXmlHandler extends DefaultHandler {

    private List provinces;
    private Province currentProvince;
    private City currentCity;
    private District currentDistrict;

    public RegionXmlHandler() {
        super();
        this.provinces = new ArrayList();
        this.currentProvince = new Province();
        this.currentCity = new City();
        this.currentDistrict = new District();
    }

    public final List getProvinces() {
        return provinces;
    }

    @Override
    public final void characters(char[] ch, int start, int length) throws SAXException {
    }

    @Override
    public final void endElement(String uri, String localName, String qName) throws SAXException {
        if (qName.equals("district"))
            currentCity.getDistricts().add(currentDistrict);
        else if (qName.equals("city"))
            currentProvince.getCities().add(currentCity);
        else if (qName.equals("province"))
            provinces.add(currentProvince);
    }

    @Override
    public final void startDocument()  throws SAXException {
    }

    @Override
    public final void startElement(String namespaceURI, String localName, String qName, Attributes atts)  throws SAXException {
        if (qName.equals("province")) {
            currentProvince = new Province();
            // The name comes from the first attribute in document order, not looked up by name.
            // SAX returns null for a missing index, so a province with no attributes gets a null
            // name.
            currentProvince.name = atts.getValue(0);
            currentProvince.setCities(new ArrayList());
        } else if (qName.equals("city")) {
            currentCity = new City();
            currentCity.setName(atts.getValue(0));
            currentCity.setDistricts(new ArrayList());
        } else if (qName.equals("district")) {
            currentDistrict = new District();
            currentDistrict.name = atts.getValue(0);
            // Districts need two attributes: the first is taken as the name and the second as the
            // code.
            currentDistrict.code = atts.getValue(1);
        }
    }
}
