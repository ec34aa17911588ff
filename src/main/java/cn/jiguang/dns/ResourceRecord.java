/*
 * A Record subtype that holds a type, class, TTL and domain name. readFrom reads and writeTo
 * writes them in the same order, three ints followed by the name, so one reads back what the other
 * writes. describe joins the four values for display.
 */
package cn.jiguang.dns;

import obfuse.NPStringFog;

/**
 * A resource record (RR). 
 */
public class ResourceRecord extends Record {

    private int type;
    private int clazz;
    private int ttl;
    private DomainName name;
        
    ResourceRecord() {
	}
	
    @Override
    void readFrom(DnsReader dr) {
        type = dr.readInt();
        clazz = dr.readInt();
        ttl = dr.readInt();
        name = new DomainName(dr);
    }
    
    @Override
    void writeTo(DnsWriter dw,
				 NameCompressor nc, boolean canonical) {
    	dw.writeInt(type);
    	dw.writeInt(clazz);
    	dw.writeInt(ttl);
    	// The name is written with a null compressor, so the NameCompressor passed to this method
    	// is not used.
    	name.writeTo(dw, null,
					 canonical);
    }
    
    @Override
    String describe() {
	StringBuffer sb = new StringBuffer();
	sb.append(type + NPStringFog.decode(""));
	sb.append(clazz + NPStringFog.decode(""));
	sb.append(ttl + NPStringFog.decode(""));
	sb.append(name);
	return sb.toString();
    }


    /**
     * Gets the TTL field of this resource record.
     */
    public int getTtl() {
        return ttl;
    }

    /**
     * Gets the target name of this resource record.
     */
    public DomainName getTarget() {
        return name;
    }

}
