/*
 * Maps the default Locale to one of three language codes: Chinese with the China region, Chinese
 * with any other region, or English. Any other language keeps the initial default value.
 */
package com.ms.sdk.plugin.login.ledou.util;

import java.util.Locale;

import obfuse.NPStringFog;

public class LanguageUtil {
   /**
    * get language
    */
   public static String getLanguage(){
       String language = NPStringFog.decode("");
       Locale locale = Locale.getDefault();
       String country = locale.getCountry();
       String lan = locale.getLanguage();
       if (Locale.CHINESE.getLanguage().equals(lan)){
           if (Locale.CHINA.getCountry().equals(country)){
               language = NPStringFog.decode("");
           }else{
               language = NPStringFog.decode("");
           }
       }else if (Locale.ENGLISH.getLanguage().equals(lan)){
           language = NPStringFog.decode("");
       }
       return language;
   }
}
