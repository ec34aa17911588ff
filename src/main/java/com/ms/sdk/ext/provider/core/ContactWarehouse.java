/*
 * Holds three static maps shared by the whole package; callers read and write them directly, as
 * the class has no methods.
 */
package com.ms.sdk.ext.provider.core;

import com.ms.sdk.ext.provider.template.IContact;

import java.util.HashMap;
import java.util.Map;

/**
 * The loaded extensions: class name to tag, tag to extension, and the tags two classes claimed.
 */
class ContactWarehouse {
    static Map<String, String> _class = new HashMap<>();
    static Map<String, IContact> providers = new HashMap<>();
    static Map<String, String> conflicts = new HashMap<>();
}
